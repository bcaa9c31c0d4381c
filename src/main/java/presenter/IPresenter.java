package presenter;

/**
 * 跟随 Activity / Fragment 生命周期的 Presenter
 */
public interface IPresenter {
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
