/*
 * Downloads a remote page decoded as GB2312 and cuts out the text between its first center tags.
 * The two static helpers then take from that snippet the text inside the first square brackets and
 * the text that follows a fixed marker.
 */
package com.misanix.weipaipro.app;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class IpGetter {
    public String getInfo() throws IOException{
        String html = fetchHtml("http://1111.ip138.com/ic.asp", "gb2312");
        int index1 = html.indexOf("<center>");
        // Moves past the eight characters of the opening tag; if the tag is absent, indexOf gives
        // -1 and the cut starts at 7.
        index1+=8;
        int index2 = html.indexOf("</center>");
        html = html.substring(index1, index2);
        return html;
    }
    
    public static String getIp(String info) {
        int index1 = info.indexOf("[");
        index1++;
        int index2 = info.indexOf("]");
        return info.substring(index1, index2);
    }
    
    public static String getAddress(String info) {
        int index1 = info.indexOf("来自：");
        return info.substring(index1+4);
    }
    
    public String fetchHtml(String urlstr, String charset) throws IOException{
        URL url = new URL(urlstr);
        HttpURLConnection con = (HttpURLConnection)url.openConnection();
        InputStream is = con.getInputStream();
        InputStreamReader isr = new InputStreamReader(is, charset);
        
        String result="";
        // Reads one char at a time until -1, appending each to the result.
        while(true){
            int read = isr.read();
            if(read==-1){
                break;
            }
            result+=(char)read;
        }
        
        isr.close();
        return result;
    }
}
