/*
 * Empty BaseModel subclass: it adds no fields and carries only what BaseModel defines.
 */
package com.weltania.xiakexing.model;

import com.weltania.baselibrary.base.BaseModel;

public class NoDataModel extends BaseModel {
}
