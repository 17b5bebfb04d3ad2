package com.tencent.stat.a;

import android.content.Context;

import com.tencent.mid.util.Util;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatSpecifyReportedInfo;
import com.tencent.stat.av;
import com.tencent.stat.common.k;
import com.tencent.stat.common.q;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base for statistics events that are reported as JSON. The constructor captures the
 * common values once, including overrides from a StatSpecifyReportedInfo that are taken only when
 * k.c accepts them. b(JSONObject) writes these fields under short keys and then lets the subclass
 * add its own through a(JSONObject), and g() turns the result into a string. The static j is
 * shared by every instance and is reloaded from StatConfig only while Util.isMidValid rejects it.
 */
public abstract class e
{
  protected static String j;
  protected String b;
  protected String i;
  protected Context l;
  protected String g;
  protected int f_2;
  protected boolean k_2;
  protected String h;
  private StatSpecifyReportedInfo a;
  protected int d;
  protected long c;
  protected com.tencent.stat.common.a e;
  
  e(Context context, int sessionIndex, StatSpecifyReportedInfo reportedInfo)
  {
    this.b = null;
    this.e = null;
    this.g = null;
    this.h = null;
    this.i = null;
    this.k_2 = false;
    this.a = null;
    this.l = context;
    // Timestamp in whole seconds; e.g. 12,345,678 ms becomes 12,345.
    this.c = (System.currentTimeMillis() / 1000L);
    this.d = sessionIndex;
    this.h = StatConfig.getInstallChannel(context);
    this.i = k.j(context);
    this.b = StatConfig.getAppKey(context);
    // The reported info can replace the key, channel and version one by one, each only when k.c
    // accepts the supplied value, while isImportant is copied whatever its value.
    if (reportedInfo != null)
    {
      this.a = reportedInfo;
      if (k.c(reportedInfo.getAppKey())) {
        this.b = reportedInfo.getAppKey();
      }
      if (k.c(reportedInfo.getInstallChannel())) {
        this.h = reportedInfo.getInstallChannel();
      }
      if (k.c(reportedInfo.getVersion())) {
        this.i = reportedInfo.getVersion();
      }
      this.k_2 = reportedInfo.isImportant();
    }
    this.g = StatConfig.getCustomUserId(context);
    this.e = av.a(context).b(context);
    // network detector events use a fixed negative index
    this.f_2 = a() != f.NETWORK_DETECTOR ? k.s(context).intValue() : -f.NETWORK_DETECTOR.a();
    if (!Util.isMidValid(j))
    {
      // If k.c does not accept the local value, j falls back to "0".
      j = StatConfig.getLocalMidOnly(context);
      if (!k.c(j)) {
        j = "0";
      }
    }
  }
  
  public abstract boolean a(JSONObject json)
    throws JSONException;
  
  /**
   * Any Throwable while filling the JSON makes this return false. Otherwise it returns the
   * subclass result from a(json), which runs last and can overwrite the common keys.
   */
  public boolean b(JSONObject json)
  {
    try
    {
      q.a(json, "ky", this.b);
      json.put("et", a().a());
      if (this.e != null)
      {
        json.put("ui", this.e.b());
        q.a(json, "mc", this.e.c());
        int i = this.e.d();
        json.put("ut", i);
        if ((i == 0) && (k.w(this.l) == 1)) {
          json.put("ia", 1);
        }
      }
      q.a(json, "cui", this.g);
      // SESSION_ENV events leave out the 'av' and 'ch' keys.
      if (a() != f.SESSION_ENV)
      {
        q.a(json, "av", this.i);
        q.a(json, "ch", this.h);
      }
      if (this.k_2) {
        json.put("impt", 1);
      }
      q.a(json, "mid", j);
      json.put("idx", this.f_2);
      json.put("si", this.d);
      json.put("ts", this.c);
      json.put("dts", k.a(this.l, false));
      boolean result = a(json);
      return result;
    }
    catch (Throwable t) {}
    return false;
  }
  
  public Context e()
  {
    return this.l;
  }
  
  public StatSpecifyReportedInfo d()
  {
    return this.a;
  }
  
  public long c()
  {
    return this.c;
  }
  
  public abstract f a();
  
  public boolean f()
  {
    return this.k_2;
  }
  
  /**
   * The boolean from b is ignored, so a partly filled object is still serialized; "" is returned
   * only if building the string throws.
   */
  public String g()
  {
    try
    {
      JSONObject json = new JSONObject();
      b(json);
      String result = json.toString();
      return result;
    }
    catch (Throwable t) {}
    return "";
  }
}
