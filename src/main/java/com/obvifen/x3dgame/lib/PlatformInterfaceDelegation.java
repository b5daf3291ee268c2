/*
 * Connects named script calls to platform actions. Init hands a set of handlers, each under a
 * fixed string name, to PlatformInterfaceManager's singleton, and each handler forwards to
 * PlatformHelper or ShareHelper. A handler receives a parameter string and a callback string and
 * returns a string. Most return "success" or null no matter what the forwarded call did, while the
 * status-query handlers return the adapter's own string. SetExitFlag is the one handler that keeps
 * state, storing its parsed flag in the public exit_flag field.
 */
package com.obvifen.x3dgame.lib;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformInterfaceDelegation {
  /**
   * Registers all twenty-two handlers defined below. Script names don't always match method names:
   * RegistCheckNotification uses "NotificationIsOpen" and RegistSinWeiboImageShare uses
   * "SinaWeiboImageShare".
   */
  public static void Init(Context context) {
      RegistWechatImageShare();
      RegistWechatMomentsImageShare();
      RegistQQImageShare();
      RegistQZoneImageShare();
      RegistSinWeiboImageShare();
      RegistExitFlag();
      RegistStartUserCenter();
      RegistOpenUserPanel();

      RegistNicePlayDefineVisitor();
      RegistNicePlayAssociateAccount();
      RegistNicePlayLogoutOrBind();
      RegistNicePlayOfficialAccount();
      RegistNicePlayUserRating();
      RegistNicePlayNewPlayerTask();
      RegistNicePlayReceiveGold();

      RegistCheckNotification();
      RegistOpenNotification();

      RegistOpenGuideWebview();

      RegistIsCheckPushOpen();
      RegistIsCheckPushNew();

      RegistOverseaCustomServer();

      RegistQQVPlus();

  }


  /**
   * Turns the boolean into the string "true" or "false", since handler results are strings. With
   * no adapter, PlatformHelper yields true, so scripts get "true".
   */
  public static void RegistNicePlayDefineVisitor() {
      PlatformInterfaceManager.Instance().RegistPlatformFunc(
              "NicePlayDefineVisitor", new PlatformInterface() {
          public String PlatformFunc(String param, String callback) {
              return PlatformHelper.callDefineVisitor()?"true":"false";
          }
      });
  }

  public static void RegistNicePlayAssociateAccount() {
      PlatformInterfaceManager.Instance().RegistPlatformFunc(
              "NicePlayAssociateAccount", new PlatformInterface() {
          // Returns "success" whether or not an adapter is set, because PlatformHelper's
          // forwarders report nothing back.
          public String PlatformFunc(String param, String callback) {
              PlatformHelper.callAssociateAccount();
              return "success";
          }
      });
  }

  public static void RegistNicePlayLogoutOrBind() {
      PlatformInterfaceManager.Instance().RegistPlatformFunc(
              "NicePlayLogoutOrBind", new PlatformInterface() {
          public String PlatformFunc(String param, String callback) {
              PlatformHelper.callLogoutOrBind();
              return "success";
          }
      });
  }

  public static void RegistNicePlayOfficialAccount() {
      PlatformInterfaceManager.Instance().RegistPlatformFunc(
              "NicePlayOfficialAccount", new PlatformInterface() {
          public String PlatformFunc(String param, String callback) {
              PlatformHelper.callOfficialAccount();
              return "success";
          }
      });
  }

  public static void RegistNicePlayUserRating() {
      PlatformInterfaceManager.Instance().RegistPlatformFunc(
              "NicePlayUserRating", new PlatformInterface() {
          public String PlatformFunc(String param, String callback) {
              PlatformHelper.callUserRating();
              return "success";
          }
      });
  }

  public static void RegistNicePlayNewPlayerTask() {
      PlatformInterfaceManager.Instance().RegistPlatformFunc(
              "NicePlayNewPlayerTask", new PlatformInterface() {
          public String PlatformFunc(String param, String callback) {
              // The raw script parameter is forwarded as status with no parsing.
              PlatformHelper.callNewPlayerTask(param);
              return "success";
          }
      });
  }

  public static void RegistNicePlayReceiveGold() {
      PlatformInterfaceManager.Instance().RegistPlatformFunc(
              "NicePlayReceiveGold", new PlatformInterface() {
          public String PlatformFunc(String param, String callback) {
              PlatformHelper.callReceiveGold(param);
              return "success";
          }
      });
  }

  public static void RegistOpenGuideWebview() {
      PlatformInterfaceManager.Instance().RegistPlatformFunc(
              "OpenGuideWebview", new PlatformInterface() {
          public String PlatformFunc(String param, String callback) {
              // param is passed on as the URL without checks.
              PlatformHelper.callOpenGuideWebview(param);
              return "success";
          }
      });
  }

  public static void RegistOpenUserPanel() {
      PlatformInterfaceManager.Instance().RegistPlatformFunc(
              "OpenUserPanel", new PlatformInterface() {
          public String PlatformFunc(String param, String callback) {
              PlatformHelper.callOpenUserPanel();
              return "success";
          }
      });
  }

  /**
   * Scripts call this as "NotificationIsOpen". The result is the adapter's string, or
   * PlatformHelper's fixed error text when no adapter is set, so scripts must compare against
   * "true" rather than test for a non-empty result.
   */
  public static void RegistCheckNotification() {
      PlatformInterfaceManager.Instance().RegistPlatformFunc(
              "NotificationIsOpen", new PlatformInterface() {
          public String PlatformFunc(String param, String callback) {
              String notification =  PlatformHelper.callCheckNotification();
              // Logged at error level on every call, whatever the result.
              Log.e("PlatformInterfaceDelegation","lua call Notification notification=" +notification);
              return notification;
          }
      });
  }

  public static void RegistOpenNotification() {
      PlatformInterfaceManager.Instance().RegistPlatformFunc(
              "OpenNotification", new PlatformInterface() {
          public String PlatformFunc(String param, String callback) {
              PlatformHelper.callOpenNotification();
              return "success";
          }
      });
  }

  /**
   * Share handlers pass the raw parameter to ShareHelper and return null. They call ShareHelper
   * directly, so they don't depend on whether PlatformHelper.init has run.
   */
  public static void RegistWechatImageShare() {
      PlatformInterfaceManager.Instance().RegistPlatformFunc(
              "WechatImageShare", new PlatformInterface() {
          public String PlatformFunc(String param, String callback) {
              ShareHelper.WeChatImageShare(param);
              return null;
          }
      });
  }

  public static void RegistWechatMomentsImageShare() {
      PlatformInterfaceManager.Instance().RegistPlatformFunc(
              "WechatMomentsImageShare", new PlatformInterface() {
          public String PlatformFunc(String param, String callback) {
              ShareHelper.WechatMomentsImageShare(param);
              return null;
          }
      });
  }

  public static void RegistQQImageShare() {
      PlatformInterfaceManager.Instance().RegistPlatformFunc(
              "QQImageShare", new PlatformInterface() {
          public String PlatformFunc(String param, String callback) {
              ShareHelper.QQImageShare(param);
              return null;
          }
      });
  }

  public static void RegistQZoneImageShare() {
      PlatformInterfaceManager.Instance().RegistPlatformFunc(
              "QZoneImageShare", new PlatformInterface() {
          public String PlatformFunc(String param, String callback) {
              ShareHelper.QZoneImageShare(param);
              return null;
          }
      });
  }

  public static void RegistSinWeiboImageShare() {
      PlatformInterfaceManager.Instance().RegistPlatformFunc(
              "SinaWeiboImageShare", new PlatformInterface() {
          public String PlatformFunc(String param, String callback) {
              ShareHelper.SinWeiboImageShare(param);
              return null;
          }
      });
  }

  /**
   * Written only by the SetExitFlag handler and readable anywhere, as it is public and static. It
   * starts false and keeps its last value when a later call fails to parse.
   */
  public static boolean exit_flag = false;
  public static void RegistExitFlag() {
      PlatformInterfaceManager.Instance().RegistPlatformFunc("SetExitFlag", new PlatformInterface() {
          @Override
          public String PlatformFunc(String jsonString, String viewOrder) {

              // Expects a JSON object such as {"flag":true}. If the text isn't valid JSON or lacks
              // "flag", JSONException is thrown before the assignment, so exit_flag is left
              // unchanged and only a trace is printed.
              try {
                  JSONObject jsonObject = new JSONObject(jsonString);
                  exit_flag = jsonObject.getBoolean("flag");
              } catch (JSONException e) {
                  e.printStackTrace();
              }

              return null;
          }
      });
  }

    /**
     * Returns the adapter's string as-is, or the fixed error text when no adapter is set.
     */
    public static void RegistIsCheckPushOpen() {
      PlatformInterfaceManager.Instance().RegistPlatformFunc("IsCheckPushOpen", new PlatformInterface() {
          public String PlatformFunc(String param, String callback) {
              return PlatformHelper.callIsCheckPushOpen();
          }
      });
    }

    public static void RegistIsCheckPushNew() {
        PlatformInterfaceManager.Instance().RegistPlatformFunc("IsCheckPushNew", new PlatformInterface() {
            public String PlatformFunc(String param, String callback) {
                return PlatformHelper.callIsCheckPushNew();
            }
        });
    }

    public static void RegistOverseaCustomServer() {
        // The script name here is "RegistOverseaCustomServer", the same as the method name, unlike
        // the other handlers.
        PlatformInterfaceManager.Instance().RegistPlatformFunc("RegistOverseaCustomServer", new PlatformInterface() {
            @Override
            public String PlatformFunc(String jsonString, String viewOrder) {
                PlatformHelper.openOverseaCustomServer();
                return null;
            }
        });
    }

    public static void RegistQQVPlus() {
      // This log runs once at registration; the one inside the handler runs on each script call.
      Log.e("delegationRegistQQVPlus","delegationRegistQQVPlus");
        PlatformInterfaceManager.Instance().RegistPlatformFunc(
                "QQVPlus", new PlatformInterface() {
                    public String PlatformFunc(String param, String callback) {
                        Log.e("delegationplatformfunc","delegationplatformfunc");
                        PlatformHelper.callQQVPlus();
                        return "success";
                    }
                });
    }


    public static void RegistStartUserCenter() {
        PlatformInterfaceManager.Instance().RegistPlatformFunc("StartUserCenter", new PlatformInterface() {
            @Override
            public String PlatformFunc(String jsonString, String viewOrder) {

                // Example: {"type":2} leads to sendSDKStatistic(2, "start user center"). A missing
                // or non-numeric type throws JSONException, which is printed, and nothing is sent.
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);

                    int user_type = jsonObject.getInt("type");
                    PlatformHelper.sendSDKStatistic(user_type, "start user center" );
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Returns null whether or not the statistic was sent.
                return null;
            }
        });

    }
}
