/*
 * Wraps Android runtime permission requests for the hosting activity. Each check method tests one
 * permission, and only asks for it when it is not granted and the system says no rationale should
 * be shown. The request carries that permission's own request code, and the result comes back to
 * the activity's onRequestPermissionsResult. When a rationale is due, the methods do nothing, so
 * the caller must explain and ask again itself. If requestPermissions throws, the user gets a
 * toast and is sent to this app's system details screen through tianzhuan, where the permission
 * can be granted by hand.
 */
package com.evnovex.demo.changpiandian.permission;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public class Permission {

    /**
     * Request codes differ per permission (1, 2, 3, 5, 6, 7, 8) so the result callback can tell
     * which request returned.
     */
    public static final int READ_PHONE_STATE=1;

/**
 * For READ_PHONE_STATE: when it is already granted, or when shouldShowRequestPermissionRationale
 * is true, no dialog is shown and the method returns at once.
 */
public  static void checkpermission(Activity activity){
    if(ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_PHONE_STATE)!=
            PackageManager.PERMISSION_GRANTED){
        if(!ActivityCompat.shouldShowRequestPermissionRationale(activity,
                android.Manifest.permission.READ_PHONE_STATE)){
            //请求获取权限
            try{
                ActivityCompat.requestPermissions(activity,
                        new String[]{android.Manifest.permission.READ_PHONE_STATE},
                        READ_PHONE_STATE);
            }catch (Exception e){
                // The toast says permission handling is not working normally and that the app
                // details screen is opening so the user can grant it by hand.
                Toast.makeText(activity, "您的手机权限管理不正常，正在进入应用详情，自行给权限", Toast.LENGTH_LONG).show();
                tianzhuan(activity);
            }

        }
    }
}
    public static  final int ACCESS_WIFI_STATE=2;
    /**
     * Same flow as checkpermission, for ACCESS_WIFI_STATE under code 2.
     */
    public  static void checkwifipermission(Activity activity){
        if(ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_WIFI_STATE)!=
                PackageManager.PERMISSION_GRANTED){
            if(!ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    android.Manifest.permission.ACCESS_WIFI_STATE)){
                //请求获取权限
                try{
                    ActivityCompat.requestPermissions(activity,
                            new String[]{android.Manifest.permission.ACCESS_WIFI_STATE},
                            ACCESS_WIFI_STATE);
                }catch (Exception e){
                    Toast.makeText(activity, "您的手机权限管理不正常，正在进入应用详情，自行给权限", Toast.LENGTH_LONG).show();
                    tianzhuan(activity);
                }

            }
        }
    }
    public static  final int WRITE_EXTERNAL_STORAGE=3;
    /**
     * Same flow for WRITE_EXTERNAL_STORAGE under code 3.
     */
    public  static void checkchucunpermission(Activity activity){
        if(ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)!=
                PackageManager.PERMISSION_GRANTED){
            if(!ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                //请求获取权限
                try{
                    ActivityCompat.requestPermissions(activity,
                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            WRITE_EXTERNAL_STORAGE);
                }catch (Exception e){
                    Toast.makeText(activity, "您的手机权限管理不正常，正在进入应用详情，自行给权限", Toast.LENGTH_LONG).show();
                    tianzhuan(activity);
                }

            }
        }
    }
    public static void jianchequanxian(Activity activity){

    }
    /**
     * Accepts any Context, not just an activity, so it sets FLAG_ACTIVITY_NEW_TASK, which
     * startActivity needs when called from a non-activity context.
     */
    public static void tianzhuan(Context context){
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        String pkg = "com.android.settings";
        String cls = "com.android.settings.applications.InstalledAppDetails";
        // Pins the intent to the Settings app's installed-app details component; on a device
        // without that component, startActivity throws and nothing here catches it.
        intent.setComponent(new ComponentName(pkg, cls));
        // The package: URI selects this app's own details page, using the running package name.
        intent.setData(Uri.parse("package:"+context.getPackageName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static  final int LOCATION=6;
    /**
     * Same flow for ACCESS_FINE_LOCATION under code 6.
     */
    public  static void getlocationpermission(Activity activity){
        if(ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)!=
                PackageManager.PERMISSION_GRANTED){
            if(!ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.ACCESS_FINE_LOCATION)){
                //请求获取权限
                try{
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            LOCATION);
                }catch (Exception e){
                    Toast.makeText(activity, "您的手机权限管理不正常，正在进入应用详情，自行给权限", Toast.LENGTH_LONG).show();
                    tianzhuan(activity);
                }

            }
        }
    }

    public static  final int MIC=7;

    /**
     * Same flow for RECORD_AUDIO under code 7.
     */
    public  static void getMic(Activity activity){
        if(ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)!=
                PackageManager.PERMISSION_GRANTED){
            if(!ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.RECORD_AUDIO)){
                //请求获取权限
                try{
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.RECORD_AUDIO},
                            MIC);
                }catch (Exception e){
                    Toast.makeText(activity, "您的手机权限管理不正常，正在进入应用详情，自行给权限", Toast.LENGTH_LONG).show();
                    tianzhuan(activity);
                }

            }
        }
    }
    public static  final int MASSEGE=8;
    /**
     * Same flow for SEND_SMS under code 8.
     */
    public  static void getMessage(Activity activity){
        if(ContextCompat.checkSelfPermission(activity, Manifest.permission.SEND_SMS)!=
                PackageManager.PERMISSION_GRANTED){
            if(!ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.SEND_SMS)){
                //请求获取权限
                try{
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.SEND_SMS},
                            MASSEGE);
                }catch (Exception e){
                    Toast.makeText(activity, "您的手机权限管理不正常，正在进入应用详情，自行给权限", Toast.LENGTH_LONG).show();
                    tianzhuan(activity);
                }
            }
        }
    }

    public static  final int CALLPHONE=5;

    /**
     * Same flow for CALL_PHONE under code 5.
     */
    public  static void getDianhua(Activity activity){
        if(ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)!=
                PackageManager.PERMISSION_GRANTED){
            if(!ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.CALL_PHONE)){
                //请求获取权限
                try{
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.CALL_PHONE},
                            CALLPHONE);
                }catch (Exception e){
                    Toast.makeText(activity, "您的手机权限管理不正常，正在进入应用详情，自行给权限", Toast.LENGTH_LONG).show();
                    tianzhuan(activity);
                }

            }
        }
    }
}
