// Stand-in for androidx/android.viewbinding.ViewBinding, the one-method interface of the
// view-binding artifact that data binding 9.5.0's ViewDataBinding implements (artifact not served).
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
