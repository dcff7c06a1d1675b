/*
 * Interface constants, resolved once when the interface is first initialised: the iLight folder on
 * external storage and its book subfolder.
 */
package me.ltype.lightniwa.storage;

import android.os.Environment;

import java.io.File;

public interface StoragePaths {
    String appDir    = Environment.getExternalStorageDirectory().getPath() +
            File.separator + "iLight";
    String bookDir = Environment.getExternalStorageDirectory().getPath() +
                     File.separator + "iLight" +
                     File.separator + "book";
}
