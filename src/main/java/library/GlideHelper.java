/*
 * A singleton wrapper over Glide that loads images into an ImageView. Sources can be a resource
 * id, a File, any model object, or a relative String path prefixed with a Config base URI.
 * Requests cache all variants on disk and can add placeholder and error drawables, a shared
 * cross-fade, and circle, rounded, corner, blur or rotate transformations. Methods that take a
 * type string branch the same way: null or LOAD_BITMAP loads a static image with options, LOAD_GIF
 * loads an animated GIF with only the cross-fade, and any other value starts no request. Overloads
 * differ mainly in the Glide host passed in (a Context or a Fragment's context) and in which base
 * URI is put before a String path.
 */
package library;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import configuration.Config;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class GlideHelper {
    private static GlideHelper instance;

    /**
     * Creates the one shared instance on first use and checks again inside the class lock, so two
     * threads racing on that first call do not each build one.
     */
    public static GlideHelper getInstance() {
        if (instance == null) {
            synchronized (GlideHelper.class) {
                if (instance == null) {
                    instance = new GlideHelper();
                }
            }
        }
        return instance;
    }

    /**
     * These strings are compared with equals in the type-taking loaders, and a null type takes the
     * LOAD_BITMAP branch.
     */
    public static String LOAD_BITMAP = "GLIDEUTILS_GLIDE_LOAD_BITMAP";
    public static String LOAD_GIF = "GLIDEUTILS_GLIDE_LOAD_GIF";
    private RequestOptions mRequestOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL);
    /**
     * One cross-fade options object, shared by every request here that applies a transition.
     */
    private DrawableTransitionOptions mCrossFade =
            DrawableTransitionOptions.withCrossFade();


    /**
     * Loads a drawable resource id. The static branch sets both dontAnimate and the cross-fade
     * transition. The GIF branch applies neither placeholder, error drawable nor disk cache
     * option, only the cross-fade.
     */
    public void LoadContextBitmap(Context cxt, int url, final ImageView view, int defaultId
            , int errorId, String type) {

        // A type other than null, LOAD_BITMAP or LOAD_GIF matches neither branch, so nothing is
        // loaded and the view keeps whatever it showed.
        if (type == null || type.equals(LOAD_BITMAP)) {
            Glide.with(cxt)
                    .load(url)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(defaultId)
                            .dontAnimate()
                            .error(errorId)
                    )
                    .transition(mCrossFade)
                    .into(view);
        } else if (type.equals(LOAD_GIF)) {
            Glide.with(cxt)
                    .asGif()
                    .load(url)
                    .transition(mCrossFade)
                    .into(view);
        }

    }


    /**
     * Branches the same way as LoadContextBitmap, but the String is appended to
     * Config.ossVideoScreenshotFileUri instead of being used as a resource id.
     */
    public void LoadVideoBitmap(Context cxt, String url, final ImageView view, int defaultId
            , int errorId, String type) {

        if (type == null || type.equals(LOAD_BITMAP)) {
            Glide.with(cxt)
                    .load(Config.ossVideoScreenshotFileUri + url)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(defaultId)
                            .dontAnimate()
                            .error(errorId)
                    )
                    .transition(mCrossFade)
                    .into(view);
        } else if (type.equals(LOAD_GIF)) {
            Glide.with(cxt)
                    .asGif()
                    .load(Config.ossVideoScreenshotFileUri + url)
                    .transition(mCrossFade)
                    .into(view);
        }

    }


    /**
     * Fragment variant for resource ids. It loads through the fragment's Context, so the fragment
     * must be attached for getContext to return one. Unlike the Context variant, it does not set
     * dontAnimate.
     */
    public void LoadFragmentBitmap(final Fragment cxt, int url, final ImageView view, int defaultId
            , int errorId, String type) {
        if (type == null || type.equals(LOAD_BITMAP)) {
            Glide.with(cxt.getContext())
                    .load(url)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(defaultId)
                            .error(errorId)
                    )
                    .transition(mCrossFade)
                    .into(view);
        } else if (type.equals(LOAD_GIF)) {
            Glide.with(cxt.getContext())
                    .asGif()
                    .load(url)
                    .transition(mCrossFade)
                    .into(view);
        }

    }

    /**
     * Prefixes the path with Config.cdnUri. The Context is cast to Activity, so any other kind of
     * Context throws ClassCastException. If the activity is finishing, no request is started.
     */
    public void LoadNormalHalfPathImag(final Context cxt, String url, final ImageView view, int defaultId
            , int errorId) {
        if (!((Activity) (cxt)).isFinishing()) {
            Glide.with(cxt)
                    .load(Config.cdnUri + url)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(defaultId)
                            .dontAnimate()
                            .error(errorId)
                    )
                    .transition(mCrossFade)
                    .into(view);
        }
    }


    /**
     * 加载完整图片地址
     */
    public void LoadNormalCompletePathImage(final Context cxt, Object url, final ImageView view, int defaultId
            , int errorId) {
        // The model is passed to Glide as it is, with no prefix, so it can be any model type Glide
        // can load, such as a full URL string, a Uri or a File. The same Activity cast and
        // finishing check apply.
        if (!((Activity) (cxt)).isFinishing()) {
            Glide.with(cxt)
                    .load(url)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(defaultId)
                            .dontAnimate()
                            .error(errorId)
                    )
                    .transition(mCrossFade)
                    .into(view);
        }
    }


    /**
     * String overload of LoadFragmentBitmap. Both branches prefix the path with Config.cdnUri, and
     * the static branch has no dontAnimate.
     */
    public void LoadFragmentBitmap(final Fragment cxt, String url, final ImageView view, int defaultId
            , int errorId, String type) {
        if (type == null || type.equals(LOAD_BITMAP)) {
            Glide.with(cxt.getContext())
                    .load(Config.cdnUri + url)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(defaultId)
                            .error(errorId)
                    )
                    .transition(mCrossFade)
                    .into(view);
        } else if (type.equals(LOAD_GIF)) {
            Glide.with(cxt.getContext())
                    .asGif()
                    .load(Config.cdnUri + url)
                    .transition(mCrossFade)
                    .into(view);
        }

    }

    /**
     * Has the same body as the String LoadFragmentBitmap: the fragment's context, a Config.cdnUri
     * prefix and the same type branching.
     */
    public void LoadSupportv4FragmentBitmap(final Fragment cxt, String url, final ImageView view, int defaultId
            , int errorId, String type) {
        if (type == null || type.equals(LOAD_BITMAP)) {
            Glide.with(cxt.getContext())
                    .load(Config.cdnUri + url)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(defaultId)
                            .error(errorId)
                    )
                    .transition(mCrossFade)
                    .into(view);
        } else if (type.equals(LOAD_GIF)) {
            Glide.with(cxt.getContext())
                    .asGif()
                    .load(Config.cdnUri + url)
                    .transition(mCrossFade)
                    .into(view);
        }

    }

    /**
     * 圆形显示
     */
    public void LoadContextCircleBitmap(Context context, String url, final ImageView view, int defaultId, int errorId) {
        // Loads into a SimpleTarget rather than directly into the view. Its only override puts the
        // finished drawable on the view. The circle transform is built from the Context passed in.
        Glide.with(context).load(Config.cdnUri + url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(defaultId)
                .error(errorId)
                .transform(new GlideCircleTransform(context))
        ).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.setImageDrawable(resource);
            }
        });
    }

    /**
     * 在fragment中显示圆形图形
     */
    public void LoadfragmentCircleBitmap(Fragment fragment, String url, final ImageView view, int defaultId, int errorId) {
        // Loads through the fragment's context but builds GlideCircleTransform from the fragment's
        // activity. The result reaches the view through the same SimpleTarget callback as the
        // Context version.
        Glide.with(fragment.getContext()).load(Config.cdnUri + url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(defaultId)
                .error(errorId)
                .transform(new GlideCircleTransform(fragment.getActivity()))
        ).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.setImageDrawable(resource);
            }
        });
    }

    /**
     * Has the same body as LoadfragmentCircleBitmap.
     */
    public void LoadSupportv4FragmentCircleBitmap(Fragment fragment, String url, final ImageView view, int defaultId, int errorId) {
        Glide.with(fragment.getContext()).load(Config.cdnUri + url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(defaultId)
                .error(errorId)
                .transform(new GlideCircleTransform(fragment.getActivity()))
        ).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.setImageDrawable(resource);
            }
        });
    }

    /**
     * 圆角显示
     */
    public void LoadContextRoundBitmap(Context context, File url, final ImageView view, int defaultId, int errorId, int percent) {
        // A negative percent uses GlideRoundTransform's own default, and any other value is passed
        // through. The File is passed to Glide as it is, with no base prefix.
        if (percent < 0) {
            Glide.with(context).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(defaultId)
                    .error(errorId)
                    .transform(new GlideRoundTransform(context))).into(view);
        } else {
            Glide.with(context).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(defaultId)
                    .error(errorId)
                    .transform(new GlideRoundTransform(context, percent))).into(view);
        }
    }


    /**
     * Resource-id overload with no placeholder or error drawable. A negative percent chooses
     * GlideRoundTransform's one-argument constructor, and any other value is passed to the
     * two-argument one.
     */
    public void LoadContextRoundBitmap(Context context, int url, final ImageView view, int percent) {
        if (percent < 0) {
            Glide.with(context).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new GlideRoundTransform(context))).into(view);
        } else {
            Glide.with(context).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new GlideRoundTransform(context, percent))).into(view);
        }
    }


    /**
     * centerCrop is set on the options ahead of the round transform. The placeholder applies only
     * in the non-negative branch. That branch also sets the error drawable, on the request builder
     * after apply rather than inside the options.
     */
    public void LoadContextRoundBitmap(Context context, String url, final ImageView view, int placeId, int percent) {
        if (percent < 0) {
            Glide.with(context).load(Config.cdnUri + url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                    .transform(new GlideRoundTransform(context))).into(view);
        } else {
            Glide.with(context).load(Config.cdnUri + url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                    .transform(new GlideRoundTransform(context, percent)).placeholder(placeId)).error(placeId).into(view);
        }
    }

    /**
     * percent goes to GlideRoundTransform as given, since this overload has no negative branch.
     * The placeholder is set but no error drawable.
     */
    public void LoadContextRoundBitmap(Context context, int url, final ImageView view, int placeId, int percent) {
        Glide.with(context).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                .transform(new GlideRoundTransform(context, percent)).placeholder(placeId)).into(view);
    }


    /**
     * Mirrors the String overload above, but the path is based on
     * Config.ossVideoScreenshotFileUri, and the non-negative branch sets only a placeholder.
     */
    public void LoadVideoContextRoundBitmap(Context context, String url, final ImageView view, int placeId, int percent) {
        if (percent < 0) {
            Glide.with(context).load(Config.ossVideoScreenshotFileUri + url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                    .transform(new GlideRoundTransform(context))).into(view);
        } else {
            Glide.with(context).load(Config.ossVideoScreenshotFileUri + url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                    .transform(new GlideRoundTransform(context, percent)).placeholder(placeId)).into(view);
        }
    }


    /**
     * 圆角显示
     */
    public void LoadContextRoundBitmap(Context context, String url, final ImageView view, int defaultId, int errorId, int percent, String type) {
        // A negative percent returns early with a static load rounded by GlideRoundTransform's
        // default. So type is consulted only for a percent of zero or more, and a GIF is never
        // loaded with a negative percent.
        if (percent < 0) {
            Glide.with(context).load(Config.cdnUri + url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(defaultId)
                    .error(errorId).transform(new GlideRoundTransform(context))).into(view);
            return;
        }
        if (type == null || type.equals(LOAD_BITMAP)) {
            Glide.with(context).load(Config.cdnUri + url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(defaultId)
                    .error(errorId).transform(new GlideRoundTransform(context, percent))).into(view);
        } else if (type.equals(LOAD_GIF)) {
            // The GIF branch applies neither the rounding nor the placeholder and error options,
            // only the shared cross-fade.
            Glide.with(context)
                    .asGif()
                    .load(Config.cdnUri + url)
                    .transition(mCrossFade)
                    .into(view);
        }

    }


    /**
     * 给图片添加四周圆角
     * @param coverColor 遮罩颜色
     * @param errorId 未加载上来显示的错误图资源
     * @param exceptLeftTop 是否不需要左上角椭圆，传true是不需要
     * @param exceptRightTop 是否不需要右上角椭圆，传true是不需要
     * @param exceptLeftBottom 是否不需要左下角椭圆，传true是不需要
     * @param exceptRightBottom 是否不需要又下角椭圆，传true是不需要
     */
    public void LoadCornerImage(Context context, String url, final ImageView view , int coverColor
            ,int errorId,boolean exceptLeftTop, boolean exceptRightTop,boolean exceptLeftBottom,boolean exceptRightBottom) {
        // The two-argument constructor leaves radius at 0, so GlideCornerTransform's corner step
        // hands off to its circle crop, which does not read the flags set next. A coverColor above
        // -1 is painted over that circle.
        GlideCornerTransform cornerTransform=new GlideCornerTransform(context,coverColor);
        //设置四个角是否弧度，false是有弧度
        cornerTransform.setExceptCorner(exceptLeftTop,exceptRightTop,exceptLeftBottom,exceptRightBottom);
        // The request is loaded as a Bitmap to match the transform's type. Passing CenterCrop and
        // cornerTransform together applies them in order, so cornerTransform receives the already
        // center-cropped bitmap.
        Glide.with(context)
                .asBitmap()
                .load(Config.cdnUri + url).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全尺寸
                .skipMemoryCache(false)//是否跳过内存缓存
                .centerCrop()
                .transform(new CenterCrop(),cornerTransform)
                .error(errorId)
        ).into(view);
    }

    /**
     * Resource-id version without a Config prefix. Here transform is given only cornerTransform,
     * with no CenterCrop ahead of it.
     */
    public void LoadCornerImage(Context context, int url, final ImageView view , int coverColor
            ,int errorId,boolean exceptLeftTop, boolean exceptRightTop,boolean exceptLeftBottom,boolean exceptRightBottom) {
        GlideCornerTransform cornerTransform=new GlideCornerTransform(context,coverColor);
        //设置四个角是否弧度，false是有弧度
        cornerTransform.setExceptCorner(exceptLeftTop,exceptRightTop,exceptLeftBottom,exceptRightBottom);
        Glide.with(context)
                .asBitmap()
                .load(url).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全尺寸
                .skipMemoryCache(false)//是否跳过内存缓存
                .centerCrop()
                .transform(cornerTransform)
                .error(errorId)
        ).into(view);
    }




    /**
     * 在fragment里展示圆角图
     */
    public void LoadfragmentRoundBitmap(Fragment fragment, String url, final ImageView view, int percent) {
        // Loads through the fragment's context with a Config.cdnUri prefix and builds
        // GlideRoundTransform from the fragment's activity. No placeholder or error drawable is
        // set. A negative percent uses the transform's one-argument constructor.
        if (percent < 0) {
            Glide.with(fragment.getContext()).load(Config.cdnUri + url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new GlideRoundTransform(fragment.getActivity()))).into(view);
        } else {
            Glide.with(fragment.getContext()).load(Config.cdnUri + url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new GlideRoundTransform(fragment.getActivity(), percent))).into(view);
        }
    }

    /**
     * Has the same body as LoadfragmentRoundBitmap.
     */
    public void LoadSupportv4FragmentRoundBitmap(Fragment fragment, String url, final ImageView view, int percent) {
        if (percent < 0) {
            Glide.with(fragment.getContext()).load(Config.cdnUri + url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new GlideRoundTransform(fragment.getActivity()))).into(view);
        } else {
            Glide.with(fragment.getContext()).load(Config.cdnUri + url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new GlideRoundTransform(fragment.getActivity(), percent))).into(view);
        }
    }


    /**
     * 模糊效果
     */
    public void LoadContextBlurBitmap(Context context, String url, final ImageView view, int percent) {
        // percent is passed as BlurTransformation's radius argument, and no placeholder or error
        // drawable is set.
        Glide.with(context).load(Config.cdnUri + url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new BlurTransformation(percent))).into(view);
    }

    /**
     * The fragment blur loaders repeat this request through the fragment's context.
     */
    public void LoadFragmentBlurBitmap(Fragment fragment, String url, final ImageView view, int percent) {
        Glide.with(fragment.getContext()).load(Config.cdnUri + url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new BlurTransformation(percent))).into(view);
    }

    public void LoadSupportv4FragmentBlurBitmap(Fragment fragment, String url, final ImageView view, int percent) {
        Glide.with(fragment.getContext()).load(Config.cdnUri + url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new BlurTransformation(percent))).into(view);
    }


    /**
     * 旋转图片
     */

    public void LoadContextRotateBitmap(Context context, String url, final ImageView view, Float degrees) {
        // Prefixes the path with Config.cdnUri and passes the context and degrees to
        // RotateTransformation.
        Glide.with(context).load(Config.cdnUri + url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RotateTransformation(context, degrees))).into(view);
    }

    public void LoadFragmentRotateBitmap(Fragment fragment, String url, final ImageView view, Float degrees) {
        // The fragment rotate loaders start the request through the fragment's context but build
        // RotateTransformation from its activity.
        Glide.with(fragment.getContext()).load(Config.cdnUri + url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RotateTransformation(fragment.getActivity(), degrees))).into(view);
    }

    public void LoadSupportv4FragmentRotateBitmap(Fragment fragment, String url, final ImageView view, Float degrees) {
        Glide.with(fragment.getContext()).load(Config.cdnUri + url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RotateTransformation(fragment.getActivity(), degrees))).into(view);
    }


}
