package me.ltype.lightniwa.provider;

import android.net.Uri;

public interface LightNiwaContract {

  public final static Uri CONTENT_URI = new Uri.Builder()
      .scheme("content")
      .authority("lightniwa")
      .build();
}
