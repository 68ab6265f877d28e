/*
 * Loads the school list from the main API and keeps it in a static field, so calls after a
 * successful load answer from memory without a request.
 */
package com.alverix.beling.net.apihelper;

import com.be.network.callback.ResponseObserver;
import com.alverix.beling.module.common.bean.School;
import com.alverix.beling.module.common.itfc.Action3;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.api.ServiceApi;
import com.alverix.beling.net.response.SchoolListResponse;

import java.util.List;

public class CommonApiHelper extends BaseApiHelper {
    public static ServiceApi api = HttpApi.getMainApi();
    private static List<School> mListSchool;

    public static void loadSchoolList(Action3<Boolean, List<School>, String> action) {
        // Once a successful load has filled the cache, the callback runs at once on the caller's
        // thread with an empty message.
        if (mListSchool != null) {
            action.invoke(true, mListSchool,"");
            return;
        }
        HttpApi.getMainApi().getSchoolList(map()).compose(applySchedulers(new ResponseObserver<SchoolListResponse>() {
            @Override
            public void onSuccess(SchoolListResponse data) {
                boolean success = data.isSuccess();
                // The cache is set only on success. After a rejected reply mListSchool stays as it
                // was, which is null on a first load, and that value goes to the callback.
                if (success) mListSchool = data.data;
                action.invoke(success, mListSchool, data.getMsg());
            }

            @Override
            public void onFailure(Throwable e) {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }

}
