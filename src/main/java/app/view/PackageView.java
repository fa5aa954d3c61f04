/*
 * View contract that takes a single PkgEntity to display.
 */
package app.view;

import com.dalretec.modellib.data.model.PkgEntity;

import mvp.BaseView;

public interface PackageView extends BaseView {
    void showPackage(PkgEntity pkgEntity);
}
