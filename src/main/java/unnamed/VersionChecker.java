/*
 * Fetches a version-update record over Retrofit; init must run before getVersion, because it
 * builds apiService from the shared AppContext.
 */
package unnamed;

import com.bradetro.frame.BaseResponse;
import com.bradetro.frame.base.BaseModel;
import com.bradetro.frame.retrofit.RetrofitManager;
import com.prirarix.est.login.entity.VersionUpdateEntity;
import com.prirarix.est.login.http.VersionApi;

public class VersionChecker extends BaseModel {
	
	String versionUrl = "https://updates.example/api/v1/version/android/";
	private VersionApi apiService;
	
	public void init() {
		apiService = RetrofitManager.getRetrofitApi(AppContext
				.getApplicationContext(), "https://updates.example/")
				.create(VersionApi.class);
	}
	
	public io.reactivex.Observable<BaseResponse<VersionUpdateEntity>> getVersion() {
		// The request URL is versionUrl with the version code from AndroidUtils appended, so each
		// version code queries its own path.
		return apiService.getVersion(versionUrl + AndroidUtils
				.getVersionCode(AppContext
						.getApplicationContext()));
	}
}
