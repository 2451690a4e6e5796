/*
 * Holds channel and version strings, per-channel hour limits and ad switches as mutable statics,
 * and decides from the current hour whether ads may show. showad reads the clock and passes the
 * hour to isEffectiveTime, which picks the hour pair for appChannel. showkhdAD swaps
 * MoeQuestApp.KAD by hour, and isVpnConnected scans networks for a VPN and caches a positive
 * result in SPUtil.
 */
package com.qualatro.moequest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.qualatro.moequest.utils.SPUtil;

import java.util.Calendar;

public class ADutils {


    public static int PbresultCode=0;

    public static String appChannel="hw";
    public static String appChannelCode="1";
    public static String appVersion="27";
    /**
     * These are concatenated once when the class initialises, so with the values here kaiping is
     * "27hwk"; changing appChannel or appVersion later does not update them.
     */
    public static String kaipingcy=appVersion+appChannel+"y";
    public static String kaiping=appVersion+appChannel+"k";
    public static String chaping=appVersion+appChannel+"c";
    public static String banner=appVersion+appChannel+"b";
    public static String jili=appVersion+appChannel+"j";


    public static String kaipingcytime="kaipingcytime";
    public static int hwWhour=0;
    public static int hwZhour=0;

    public static int viWhour=0;
    public static int viZhour=0;

    public static int opWhour=0;
    public static int opZhour=0;

    public static int xmWhour=0;
    public static int xmZhour=0;

    public static int isshowchaping=0;
    public static int isshowchapinghd=0;
    public static int showchapinghdtime = 0;

    public static int isshowbanner=0;
    public static int isshowjili=0;

    public static boolean showad(String KEY) {

        int hourOfDay= Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        boolean isEffective= isEffectiveTime(hourOfDay);
        if(isEffective)return  true;
        else return false;
    }

    public static boolean isEffectiveTime(int hour){
        int whour=0,zhour=0;
        if(appChannel.equals("hw")){
            whour=hwWhour;
            zhour=hwZhour;
        }else if(appChannel.equals("vi")){

            whour=viWhour;
            zhour=viZhour;
        }else if(appChannel.equals("op")){

            whour=opWhour;
            zhour=opZhour;
        }
        else if(appChannel.equals("xm")){

            whour=xmWhour;
            zhour=xmZhour;
        }

        // An hour passes when it is above whour or below zhour. With both at 0, as for an
        // unmatched channel, hour 14 gives true and only hour 0 gives false.
        if(hour>whour || hour<zhour){
            return true;

        }else
            return false;
    }

    public static void showkhdAD() {

        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Hours 23 and 0 through 6 switch KAD to the alternate id; in other hours KAD is left as
        // it was, not reset.
        if (hour > 22 || hour < 7) {
            MoeQuestApp.KAD = MoeQuestApp.TOUTIAO_APP_KADCY;
        }
    }

    public static boolean isVpnConnected(Context ctx) {
        // A stored 1 returns true at once, so after a VPN has been seen, later calls skip the
        // network scan.
        int vv= (int) SPUtil.get(ctx,"vpnconnected",0);
        if(vv == 0){
            ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager != null) {
                boolean isConnected = false;
                Network[] allNetworks = connectivityManager.getAllNetworks();
                for (Network network : allNetworks) {
                    NetworkCapabilities networkCapabilities = connectivityManager
                            .getNetworkCapabilities(network);
                    if (networkCapabilities != null &&
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        isConnected = true;
                        break;
                    }
                }
                if(isConnected)
                    SPUtil.put(ctx,"vpnconnected",1);
                return (isConnected);
            }


        }else
            return true;

        return false;
    }
}
