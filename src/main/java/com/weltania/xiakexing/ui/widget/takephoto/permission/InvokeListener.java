/*
 * Callback that runs an operation described by an InvokeParam and returns the resulting permission
 * type.
 */
package com.weltania.xiakexing.ui.widget.takephoto.permission;

import com.weltania.xiakexing.ui.widget.takephoto.model.InvokeParam;

public interface InvokeListener {

    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);

}
