/*
 * Gathers device and app details (app name, version, model, IMEI, MAC address, a persisted device
 * UUID and the public IP), and reads key=value lines from asset files. The public methods catch
 * their own failures and fall back to an empty, placeholder or secondary value rather than throw.
 * The MAC lookup tries the Wi-Fi service, then the wlan0 interface, then the interface that holds
 * the first non-loopback IPv4 address. The UUID is computed once, cached in the static uuid field
 * and saved to shared preferences, so later calls and later runs get the same value.
 */
package com.evvavio.sdk.utils.phone;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.evvavio.sdk.YHLogger;
import com.evvavio.sdk.YHSDK;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneInfoUtil {
  
    /**
     * Cached device UUID; it stays null until getUDID runs with a non-null context, and is then
     * reused for the life of the process.
     */
    protected static String uuid;
 
    /**
     * Shared-preferences file and key under which getUDID saves the UUID, so it survives app
     * restarts.
     */
    protected static final String PREFS_FILE = "gank_device_id.xml";
    protected static final String PREFS_DEVICE_ID = "gank_device_id";
 
    /**
     * Splits at the first "=", so "YHKEY=a=b" gives "a=b"; with no "=" the index is -1+1 = 0 and
     * the whole line comes back.
     */
    private static String valueAfterEquals(final String line, final int keyLen){
    	int valueIndex=line.indexOf("=")+1; 
    	return line.substring(valueIndex, line.length());     	
    }  
    /**
     * Takes the text before the first "=", e.g. "YHID=ab" gives "YHID"; a line with no "=" makes
     * substring(0, -1) throw StringIndexOutOfBoundsException, which reaches the caller.
     */
    private static String keyBeforeEquals(final String line, final int keyLen){
    	int keyIndex=line.indexOf("="); 
    	return line.substring(0, keyIndex); 
    }   
    @SuppressWarnings("static-access")
	private static String getWlan0Mac() {
        String mac = null;
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            if (interfaces != null) {
                NetworkInterface networkInterface = null;
                for (NetworkInterface item : interfaces) {
                    if (item.getName().equalsIgnoreCase("wlan0")) {
                        networkInterface = item;
                        break;
                    }
                }
                if (networkInterface != null) { 
                    byte[] bytes = networkInterface.getHardwareAddress();
                    if (bytes == null) {
                        return null;
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    for (byte b : bytes) {
                        // Each byte becomes two upper-case hex digits plus a colon; %X treats a
                        // negative byte as unsigned, so bytes 0x0A and -1 give "0A:FF:", and the
                        // trailing colon is then removed.
                        stringBuilder.append(String.format("%02X:", b));
                    }
                    if (stringBuilder.length() > 0) {
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    }
                    mac = stringBuilder.toString();
                }
            }
        } catch (Exception e) {
        	YHLogger.getInstance().e("==getNewMac:"+e.getMessage());
        }  
       return mac;
    }
    /**
     * Returns the first address, over all interfaces, that is not loopback and has no ":" in its
     * text form (which excludes IPv6); null if none qualifies or enumeration fails.
     */
    private static java.net.InetAddress getLocalInetAddress() {
        java.net.InetAddress ip = null; 
        try { 
            Enumeration<java.net.NetworkInterface> en_netInterface = java.net.NetworkInterface.getNetworkInterfaces();
            while (en_netInterface.hasMoreElements()) {
            	java.net.NetworkInterface ni = en_netInterface.nextElement();
                Enumeration<java.net.InetAddress> en_ip = ni.getInetAddresses();
                while (en_ip.hasMoreElements()) { 
                  ip = en_ip.nextElement();
                  // A rejected address is reset to null so that the check after the inner loop
                  // only sees an address that actually passed.
                  if (!ip.isLoopbackAddress() && ip.getHostAddress().indexOf(":") == -1)
                      break;
                  else
                      ip = null; 
                } 
                // Stops scanning further interfaces once an address is found.
                if (ip != null) {
                    break;
                }
            } 
        } catch (SocketException e) {
        	YHLogger.getInstance().e("==getLocalInetAddress:"+e.getMessage());
        } 
        return ip;
    }
      
    /**
     * Gives "" for a null context; otherwise starts from "X", which is kept when labelRes is 0 or
     * the lookup fails, and is replaced by the label resource text when one exists.
     */
    public static String getAppName(Context context) {
		String appName = "";		
		if (context != null) {
			appName = "X";
			try {
				PackageManager packageManager = context
						.getPackageManager();
				PackageInfo packageInfo = packageManager.getPackageInfo(
						context.getPackageName(), 0);
				int labelRes = packageInfo.applicationInfo.labelRes;
				if (labelRes != 0)
					appName = context.getResources()
							.getString(labelRes);
			} catch (Exception e) {
				YHLogger.getInstance().e(
						"NameNotFoundException error："
								+ e.getMessage());
			}
		}
		return appName;
	}
    /**
     * Scans the asset for a line containing EVVAVIO_SID_YCHANNELB and returns "" if there is none or
     * the read fails. Lines starting with ";" are skipped.
     */
    public static String getFromAssets(String fileName) { 
    	// Reads through the context held by YHSDK; a missing asset or any other failure goes to
    	// the catch and the method returns whatever value was found before it.
    	String accountNo="";
    	try {    
	         InputStreamReader inputReader = new InputStreamReader( YHSDK.getInstance().getContext().getResources().getAssets()
	               .open(fileName) ); 
	         BufferedReader bufReader = new BufferedReader(inputReader); 
	         String line="";  
 			int i=0;        
 	 
	         while((line = bufReader.readLine()) != null) {  
	         		YHLogger.getInstance().setTesting(4086,1,"==>:"+line);
	            	if (line.startsWith(";"))
	                   continue    ;  
	            	// Every matching line overwrites accountNo, so the last match in the file
	            	// wins; the value is the text after its first "=".
	            	if(line.contains("EVVAVIO_SID_YCHANNELB"))
	            	{ 
	            		YHLogger.getInstance().setTesting(4086,1,"==>:"+line);  
	            		accountNo=valueAfterEquals(line,i);
	            	}     	         		             	  
	         }
	         bufReader.close();
		} catch (Exception e) { 
			YHLogger.getInstance().e("盗版信息："+e.getMessage());
		}
		return accountNo;
    }  
    /**
     * Returns "" for a null context or when no TelephonyManager is available; any exception, such
     * as a SecurityException without the phone permission, gives "NULL"; getDeviceId itself may
     * yield null, which is returned as is.
     */
    public static String getIMEI(Context context) {  
		String imei = "";
		try {
			if (context != null) {
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				if (tm != null) {
					imei = tm.getDeviceId();
				}
				YHLogger.getInstance().e("==getIMEI " + imei);
			}
		} catch (Exception e) {
			imei = "NULL";
		}
		return imei;
	} 
     
    // Reads the wlan0 MAC; falls back to the interface of the local IPv4 address
    public static String getLocalMacAddressFromIp() {  
        String mac_s;  
        try {
            mac_s = getWlan0Mac();
            // getWlan0Mac answers null for a missing wlan0 or a failed lookup: take the fallback.
            if (mac_s == null)
                throw new SocketException("no wlan0 address");
        } catch (Exception ex) {
            try {    
                byte[] mac;   
                // Fallback path: looks up the interface owning the first non-loopback IPv4
                // address; if there is none, the null address or interface makes this throw and
                // the inner catch supplies the placeholder.
                NetworkInterface ne= NetworkInterface.getByInetAddress(getLocalInetAddress());    
                mac = ne.getHardwareAddress();    
                StringBuffer   sb   =   new   StringBuffer ();    
                for(int i=0;i<mac.length;i++) {    
                    if(i!=0) {    
                        sb.append(':');    
                    }    
                    String s = Integer.toHexString(mac[i]   &   0xFF);    
                    // Pads single hex digits: byte 0x0A gives "a", which becomes "0a" here and
                    // "0A" after upper-casing.
                    sb.append(s.length()==1?0+s:s);    
                }    
                return sb.toString().toUpperCase();    
            }   
            catch (Exception e) {     
                mac_s = "02:00:00:00:00:00";
            	YHLogger.getInstance().e("getLocalMacAddressFromIp==e:"+ex.getMessage());
            }
        }    
        return mac_s;
    } 
    /**
     * Uses the Wi-Fi service's address unless it reports the placeholder 02:00:00:00:00:00 or the
     * context is null, in which case the interface-based lookup runs; any exception, such as a
     * null connection info, yields "".
     */
    public static String getMAC(Context context) {   
		try {
			String mac = "";
			if (context != null) {
				WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wifi.getConnectionInfo();
				YHLogger.getInstance().i("==getMAC" + info.getMacAddress());
				if ("02:00:00:00:00:00".equals(info.getMacAddress().toString())){
					mac = getLocalMacAddressFromIp();
				} else{
					mac = info.getMacAddress().toString();
				}

			} else {
				mac = getLocalMacAddressFromIp();
			}			
			return mac;			 
		} catch (Exception e) {			 
			YHLogger.getInstance().e("==getMAC " + e.getMessage());
		}
		return "";
	}
    /**
     * Returns the package versionName, "" for a null context or a failed lookup.
     */
    public static String getVersionName(Context context) {
		try {
			PackageInfo packageInfo = null;
			String version = "";
			if (context != null) {
				packageInfo = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0);
				version = packageInfo.versionName;
			}
			return version;
		} catch (Exception e) {
			YHLogger.getInstance().e("==getVersionName " + e.getMessage());
		}
		return "";
	}
    public static String getPhoneGameVersion(Context context) {
		String version = "";
		try {
			if (context != null) {
				PackageInfo packageInfo = context
						.getPackageManager()
						.getPackageInfo(context.getPackageName(), 0);
				version = packageInfo.versionName;
				YHLogger.getInstance().i("==getPhoneGameVersion:"+version);
			}
		} catch (Exception e) {
			YHLogger.getInstance().e("==getPhoneGameVersion " + e.getMessage());
		}
		return version;
	}   
    public static String getPhoneModel() {
		String PhoneModel = "";
		try {
			PhoneModel = android.os.Build.MODEL;
			YHLogger.getInstance().i("==getPhoneModel:"+PhoneModel);
		} catch (Exception e) {
			YHLogger.getInstance().e("==getPhoneModel " + e.getMessage());
		}
		return PhoneModel;
	}
    /**
     * Double-checked caching: the outer null test skips locking once uuid is set, and the inner
     * test under the lock stops two threads from both computing it. The lock is on the passed
     * context, so calls with different context objects do not exclude each other. A null context
     * returns the literal "uuid" and caches nothing.
     */
    public static String getUDID(Context context) {
		try {
			if (context != null) {
				if (uuid == null) {
					synchronized (context) {
						if (uuid == null) {
							final SharedPreferences prefs = context
									.getSharedPreferences(PREFS_FILE,
											Context.MODE_PRIVATE);
							final String id = prefs.getString(PREFS_DEVICE_ID,
									null);
							// An ID saved by an earlier run takes precedence over recomputing,
							// which keeps a random UUID stable across runs.
							if (id != null) {
								uuid = id;
							} else {
								final String androidId = Settings.Secure
										.getString(context.getContentResolver(),
												Settings.Secure.ANDROID_ID);
                                try {
                                    // A missing Android ID and this one specific value are not used
                                    // as a source. For every other value, the UUID is name-based, so
                                    // a given Android ID always maps to the same UUID.
                                    if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                                        uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
                                    } else {
                                        String deviceId = null;
                                        try {
                                            // A SecurityException is swallowed here, leaving
                                            // deviceId null so that a random UUID is used instead.
                                            deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                                        } catch (SecurityException e) {
                                        }
                                        // A device ID gives a name-based UUID that is the same on
                                        // every call; otherwise the value is random and only the
                                        // saved preference keeps it stable.
                                        uuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")).toString() : UUID.randomUUID().toString();
                                    }
                                } catch (UnsupportedEncodingException e) {
                                    // Wraps the unsupported-encoding case; the outer catch turns
                                    // it into a "" result.
                                    throw new RuntimeException(e);
                                }
								// commit writes synchronously, so the value is on disk before the
								// method returns.
								prefs.edit()
										.putString(PREFS_DEVICE_ID, uuid)
										.commit();
							}
						}
					}
				}
				YHLogger.getInstance().setTesting(4086,1,"==UDID:"+uuid);
				return uuid;				
			} else {
				return "uuid";
			}
		} catch (final Exception e) {
			YHLogger.getInstance().e("==getUDID " + e.getMessage());
			return "";
		}
	}
 
	/**
	 * Fetches a page from a remote IP lookup service, keeps the text from the first "{" through
	 * the first "}" and returns its "cip" field, or "" if that field is missing. A JSON parse
	 * error returns null; a non-200 response leaves postBody "" and returns ""; any other
	 * exception, including substring failing when no "{" is present, falls back to getNetIp2.
	 */
	public static String getNetIp() {

		String curLine;
		String postBody = "";
		try {
			URL url = new URL("http://pv.sohu.com/cityjson?ie=utf-8");
			HttpURLConnection conn = (HttpURLConnection) url
					.openConnection();
			if (conn.getResponseCode() == 200) {

				InputStream inputStream = conn.getInputStream();
				BufferedReader in = new BufferedReader(new InputStreamReader(
						inputStream, "utf-8"));

				StringBuilder stringBuilder = new StringBuilder();
				while ((curLine = in.readLine()) != null) {
					stringBuilder.append(curLine + "\n");
				}
				inputStream.close();

				int start = stringBuilder.indexOf("{");
				int end = stringBuilder.indexOf("}");
				postBody = stringBuilder.substring(start, end + 1);
				if (postBody != null) {
					try {
						JSONObject jsonObject = new JSONObject(postBody);
						return jsonObject.optString("cip");
					} catch (JSONException e) {
						YHLogger.getInstance().e("JSONException error："
										+ e.getMessage());
						return null;
					}
				}
				return null;

			}
		} catch (Exception e) {

			YHLogger.getInstance().e("getNetIp Exception error："
							+ e.getMessage());
			postBody = getNetIp2();

		}
		// Reached only after a non-200 response or after the getNetIp2 fallback, both of which
		// supply a non-null string.
		return postBody.trim();

	}

	 
	/**
	 * Queries a second lookup service and, when its "code" is "0", returns "ip(" followed by
	 * country, area, "区", region, city and isp concatenated, then ")". A non-zero code, a non-200
	 * response or any exception, including a missing JSON key, gives "".
	 */
	public static String getNetIp2() {

		String IP = "";

		try {

			URL url = new URL("http://ip.taobao.com/service/getIpInfo2.php?ip=myip");
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setUseCaches(false);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("user-agent","Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/51.0.2704.7 Safari/537.36");
			if (conn.getResponseCode() == 200) {
				InputStream inputStream = conn.getInputStream();
				BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
				String line = null;
				StringBuilder stringBuilder = new StringBuilder();
				while ((line = in.readLine()) != null) {
					stringBuilder.append(line + "\n");
				}
				in.close();
				JSONObject jsonObject = new JSONObject(stringBuilder.toString());
				// getString throws if "code" is absent; the outer catch then returns "".
				String code = jsonObject.getString("code");
				if(code.equals("0")) {
					JSONObject jsonData = jsonObject.getJSONObject("data");
					StringBuilder sbg = new StringBuilder();
					sbg.append(jsonData.getString("ip")).append("(").append(jsonData.getString("country"))
							.append(jsonData.getString("area")).append("区")
							.append(jsonData.getString("region")).append(jsonData.getString("city"))
							.append(jsonData.getString("isp")).append(")");
					IP = sbg.toString();
					YHLogger.getInstance().d("IP ："+ IP);
					return IP;
				}else{
					YHLogger.getInstance().e("getNetIp2  interface is error");
					return IP;
				}
			} else {
				YHLogger.getInstance().e("getNetIp2 网络连接异常");
			}

		} catch (Exception e) {
			IP = "";
			YHLogger.getInstance().e("getNetIp2 Exception error："
					+ e.getMessage());
		}
		return IP.trim();
	}

	// Reads "Y..." key=value lines of an asset file, skipping "#" comments
	public Map getFromAsset(Context context, String fileName) {
		Map map = new HashMap();
		try {
			InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets()
					.open(fileName));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			while ((line = bufReader.readLine()) != null) {
				YHLogger.getInstance().setTesting(4086, 2, "==>:" + line);
				if (line.startsWith("#"))
					continue;
				// Only lines that begin with an upper-case "Y" are kept: "YHID=abc" adds YHID to
				// "abc", while "yhid=abc" and "HID=abc" are dropped.
				if (line.startsWith("Y")) {
					YHLogger.getInstance().setTesting(4086, 2, "==>:" + line);
					String value = valueAfterEquals(line, 0);
					map.put(keyBeforeEquals(line, 0), value);
				}
			}
			bufReader.close();
		} catch (Exception e) {
			YHLogger.getInstance().setTesting(4086, 4, "ERROR:" + e.getMessage());
		}
		return map;
	}

	/**
	 * Same parsing as the Context overload, but opens the asset through the context held by YHSDK;
	 * a missing asset or a failure there returns an empty map.
	 */
	public Map getFromAsset(String fileName) {
		Map map = new HashMap();
		try {
			InputStreamReader inputReader = new InputStreamReader(YHSDK.getInstance().getContext().getResources().getAssets()
					.open(fileName));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			while ((line = bufReader.readLine()) != null) {
				YHLogger.getInstance().setTesting(4086, 2, "==>:" + line);
				if (line.startsWith("#"))
					continue;
				if (line.startsWith("Y")) {
					YHLogger.getInstance().setTesting(4086, 2, "==>:" + line);
					String value = valueAfterEquals(line, 0);
					map.put(keyBeforeEquals(line, 0), value);
				}
			}
			bufReader.close();
		} catch (Exception e) {
			YHLogger.getInstance().setTesting(4086, 4, "ERROR:" + e.getMessage());
		}
		return map;
	}

	/**
	 * Delegates to the YHSDK-context parser, so it follows the same rules for "#" and "Y" lines.
	 */
	public Map onloadByFile(final String file) {
		return getFromAsset(file);
	}
}
