/*
 * Application class that creates one DatabaseHelper on the first getDatabaseHelper call and reuses
 * it afterwards; from() casts the application context, so the app must run under this class.
 */
package me.ltype.lightniwa.app;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import me.ltype.lightniwa.provider.DatabaseHelper;

public class LightNiwaApplication extends Application {

  private SQLiteOpenHelper databaseHelper;
  public final String databaseName = "LightNiwa";
  public final int databaseVersion = 1;

  public static LightNiwaApplication from(Context context) {
    return (LightNiwaApplication) context.getApplicationContext();
  }

  public SQLiteOpenHelper getDatabaseHelper() {
    return databaseHelper != null ? databaseHelper : (databaseHelper = new DatabaseHelper(this));
  }
}
