/*
 * Loads the native ID card quality engine on a CameraThreadPool worker and reports failures
 * through CameraNativeInitCallback, on that worker thread. init checks three steps in order. A
 * stored library load exception gives code 10, a nonzero IDcardQualityProcess.init(token) gives
 * 11, and a nonzero model load from the assets folder "models" gives 12. Success triggers no
 * callback; release frees the model.
 */
package com.garvedor.callname.app.organization.utils.camera;

import android.content.Context;

import com.garvedor.callname.app.organization.utils.idcardquality.IDcardQualityProcess;

public class CameraNativeHelper {

    public static void init(final Context ctx, final String token, final CameraNativeInitCallback cb) {

        CameraThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (IDcardQualityProcess.getLoadSoException() != null) {
                    cb.onError(10, IDcardQualityProcess.getLoadSoException());
                } else {
                    int auth = IDcardQualityProcess.init(token);
                    if (auth != 0) {
                        cb.onError(11, null);
                    } else {
                        int init = IDcardQualityProcess.getInstance().idcardQualityInit(ctx.getAssets(), "models");
                        if (init != 0) {
                            cb.onError(12, null);
                        }
                    }
                }
            }
        });

    }

    public static void release() {
        IDcardQualityProcess.getInstance().releaseModel();
    }

	public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable error);
    }

}
