/*
 * Maps a server id string to a base URL by exact string match. A null, empty or unknown id returns
 * an empty string. The entry for id 125 depends on the HDEC feature flag, and the local id reads
 * the hviewer.server system property, with a loopback default.
 */
package kr.co.valnotro.Util;

import kr.co.valnotro.config.FeatureFlags;

public class ServerUrls
{
    public static String getServerUrl(String server_id)
    {
        if(server_id != null && !server_id.isEmpty())
        {
            // compareTo(...) == 0 is an exact, case-sensitive match, so an id such as "086" or "
            // 86" falls through to the empty result.
            if(server_id.compareTo("86") == 0)
                return "http://203.0.113.86:9080/";
            else if(server_id.compareTo("40") == 0)
                return "http://203.0.113.40:9080/";
            else if(server_id.compareTo("92") == 0)
                return "http://203.0.113.92:9080/";
            else if(server_id.compareTo("125") == 0)
                return FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC) ? "http://192.168.0.146:80/" : "http://192.168.0.146:9080/";
            else if(server_id.compareTo("126") == 0)
                return "http://192.168.0.125:9070/";
            else if(server_id.compareTo("127") == 0)
                return "http://192.168.0.125:9060/";
            else if(server_id.compareTo("11") == 0)
                return "http://site-one.example/";
            else if(server_id.compareTo("52") == 0)
                return "http://site-two.example/";
            else if(server_id.compareTo("77") == 0)
                return "http://203.0.113.91:9080/";
            else if(server_id.compareTo("22") == 0)
                return "http://site-three.example/";
            else if(server_id.compareTo("local") == 0)
                return System.getProperty("hviewer.server", "http://127.0.0.1:18080/");
        }
        // Anything unmatched ends here, so callers must handle an empty base URL.
        return "";
    }
}
