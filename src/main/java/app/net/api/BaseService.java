/*
 * Base for API services: builds full request URLs and gets Retrofit interface implementations from
 * ServiceFactory.
 */
package app.net.api;

import app.base.core.net.ApiConfig;
import app.base.core.net.ServiceFactory;

public class BaseService {
    public static String buildUrl(String path){
        return ApiConfig.getBaseUrl() + path;
    }

    public <T> T createService(final Class<T> clazz) {
        return ServiceFactory.getInstance().getService(clazz);
    }
}
