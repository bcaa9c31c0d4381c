/*
 * Receives a BaseResponse on either the failure or the success path.
 */
package api;

import models.BaseResponse;

public interface BaseResponseCallback {

    void onFail(BaseResponse baseResponse);

    void onSuccess(BaseResponse baseResponse);

}
