/*
 * Singleton that returns the app's label as the package manager shows it, resolved from the
 * application info on every call.
 */
package app.lib.product;

import com.android.base.application.BaseApp;

public class ProductConfig {

    private static final ProductConfig instance = new ProductConfig();

    public static ProductConfig instance() {
        return instance;
    }

    public String getProductName() {
        return BaseApp.instance().getApplicationInfo().loadLabel(BaseApp.instance().getPackageManager()).toString();
    }
}
