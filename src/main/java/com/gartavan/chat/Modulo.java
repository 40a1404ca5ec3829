/*
 * Builds every command sent to the server and converts chat text between style codes, HTML and
 * plain text. Each sender joins its fields with S and passes them with a command number to
 * clientePacket, which frames the packet and hands it to TCPClient. StyleText puts the user's
 * style codes in front of outgoing text; ChangerMethodColor turns received codes into HTML.
 * filtroText and filtroAll strip codes and tags for plain display, and convertTag swaps smiley
 * text for pictures.
 */
package com.gartavan.chat;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.gartavan.chat.db.Db_table;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Modulo {
    public  Context contexto_mod;
    public String [] listamigo;
    public static int mReconect;
    /**
     * The room in use. ChatRooom reads it for its title, its text and leaving; leaving or
     * disconnecting sets it back to "".
     */
    public static String strRoom_Select ="";
    /**
     * Holds the last packet built.
     */
    private static String packets;

    public static String padding="\0\0\0\0";
    public static String prefix="";
    // field separator: writeBytes keeps the low byte of each char, so this goes out as C0 80
    public static final String S="\u00c0\u0080";
    private static final String ESC="\u001b";
    /**
     * Matches one style code: ESC, "[", then a #RRGGBB colour or 1, 2 or 4, then "m". These are
     * the codes StyleText writes.
     */
    private static final Pattern STYLE = Pattern.compile("\u001b\\[(#[0-9A-Fa-f]{6}|1|2|4)m");

    /**
     * Parallel to IntSmil: the smiley at index i becomes picture IntSmil[i], so ":)" becomes "<img
     * src='1.png'/>".
     */
    public static final String[] ScaSmiley = {
        ":)", ":(", ":D", ":P", ":O", ":*", ":|", ":S", ":$", ":@",
        "B-)", ":-X", ":-?", "|-)", ":^)", "8-|", "+o(", ":-#", "*-)", "^o)",
        "(Y)", "(N)", "(L)", "(U)", "(H)", "(A)", "(K)", "(F)", "(W)", "(S)",
        "(*)", "(8)", "(C)", "(D)", "(B)", "(P)", "(E)", "(M)", "(I)", "(G)"};
    public static final String[] IntSmil = {
        "1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
        "11", "12", "13", "14", "15", "16", "17", "18", "19", "20",
        "21", "22", "23", "24", "25", "26", "27", "28", "29", "30",
        "31", "32", "33", "34", "35", "36", "37", "38", "39", "40"};

    public static void clientePacket( final String clientPacketData,final int ymsgCom)
    {
        // Frame: prefix, the command number as one char written three times, the four NUL chars of
        // padding, the data, and "\n" to end the packet.
        packets=""+prefix+(char)ymsgCom+(char)ymsgCom+(char)ymsgCom+padding+clientPacketData+"\n";
        sendData(packets);
    }
    public static void sendData(String msgbox) {
        TCPClient.sendMessage(msgbox);
    }

    public static void GetChallFast(final String YID,final String Imei) {
        clientePacket(""+YID+S+Imei+"",1);
    }
    public static void GetLogins(final String YID,final String Pass,final String Hash,final int Status,final String Client) {
        clientePacket(""+YID+S+Pass+S+Hash+S+Status+S+Client+"",2);
    }
    public static void ReGetChallFast(final String YID,final String Imei) {
        clientePacket(""+YID+S+Imei+"",3);
    }
    public static void ReGetLogins(final String YID,final String Pass,final String Hash,final String Client,final int Status) {
        clientePacket(""+YID+S+Pass+S+Hash+S+Client+S+Status+"",5);
    }
    public static void PingServer(final String YID) {
        clientePacket(""+YID+"",6);
    }
    public static void DeConectado(final String YID) {
        // Sends the disconnect command and then stops the connection.
        clientePacket(""+YID+"",244);
        TCPClient.stopClient();
    }
    public static void updateStatusFast(final String YID,final int Code,final String Texto) {
        clientePacket(""+YID+S+Code+S+Texto+"",7);
    }
    public static void SeeViewProfile(final String Nick,final String Proto) {
        clientePacket(""+Nick+S+Proto+"",8);
    }
    public static void WebCamActivedInvitar(final String YID,final String MyProto,final String Nick,final String Proto,final String Token) {
        clientePacket(""+YID+S+MyProto+S+Nick+S+Proto+S+Token+"",9);
    }
    public static void DeleteUserFast(final String YID,final String Nick,final String Proto) {
        clientePacket(""+YID+S+Nick+S+Proto+"",11);
    }
    public static void LeaveRoom(final String YID,final String Room) {
        clientePacket(""+YID+S+Room+"",12);
    }
    public static void Created_Rooms_View(final String YID) {
        clientePacket(""+YID+"",14);
    }
    public static void ClientRoom_list(final String YID,final String Categoria) {
        clientePacket(""+YID+S+Categoria+"",15);
    }
    public static void PreJoin_Server(final String YID) {
        clientePacket(""+YID+"",16);
    }
    public static void JoinRoom_Server(final String YID,final String Pass,final String Room) {
        // The room user list is emptied before the join goes out, so the list that comes back for
        // the new room starts clean.
        Db_table.clearlistauser();
        clientePacket(""+YID+S+Pass+S+Room+"",17);
    }
    public static void Connected_Voices(final String YID,final String Room,final String Proto) {
        clientePacket(""+YID+S+Room+S+Proto+"",19);
    }
    public static void Credito(final String Code,final String Key,final String Room,final String Proto) {
        clientePacket(""+Code+S+Key+S+Room+S+Proto+"",20);
    }
    public static void SetChangePoints(final int Index) {
        clientePacket(""+Index+"",21);
    }
    public static void SetChangeCredit(final int Index) {
        clientePacket(""+Index+"",22);
    }
    public static void SetCrownsCredit(final int Index) {
        clientePacket(""+Index+"",23);
    }
    public static void SetCorona(final String YID,final String Proto,final String Level,final String Crown) {
        clientePacket(""+YID+S+Proto+S+Level+S+Crown+"",24);
    }
    public static void SendFilesFinish(final String YID,final String User,final String Proto) {
        clientePacket(""+YID+S+User+S+Proto+"",25);
    }
    public static void SendMP(final String YID,final String To,final String Texto) {
        // Line breaks become spaces, so the text can never hold the "\n" that ends a packet.
        clientePacket(""+YID+S+To+S+Texto.replace('\n', ' ').replace('\r', ' ')+"",26);
    }
    public static void SendRoomText(final String YID,final String Room,final String Texto) {
        // Same line-break rule as SendMP.
        clientePacket(""+YID+S+Room+S+Texto.replace('\n', ' ').replace('\r', ' ')+"",27);
    }
    public static void AddFriend(final String YID,final String Nick,final String Proto,final String Mensaje) {
        clientePacket(""+YID+S+Nick+S+Proto+S+Mensaje+"",28);
    }
    public static void AuthFriend(final String YID,final String Nick,final String Proto,final int Accept) {
        clientePacket(""+YID+S+Nick+S+Proto+S+Accept+"",29);
    }
    public static void DeleteColor(final String YID) {
        clientePacket(""+YID+"",30);
    }
    public static void WatchCam(final String YID,final String Owner,final String Proto) {
        clientePacket(""+YID+S+Owner+S+Proto+"",31);
    }
    public static void StopWatchCam(final String YID,final String Owner,final String Proto) {
        clientePacket(""+YID+S+Owner+S+Proto+"",32);
    }

    // the user's style (FriendInfo.settingColor, check_b, check_i, check_u) as codes before the text
    public static String StyleText(final String Texto) {
        String codes = "";
        // A colour is written only if it is exactly # and six hex digits. With "#00FF00" and bold
        // on, the result is ESC[#00FF00m then ESC[1m, then the text.
        if (FriendInfo.settingColor != null && FriendInfo.settingColor.matches("#[0-9A-Fa-f]{6}")) {
            codes += ESC + "[" + FriendInfo.settingColor + "m";
        }
        if (FriendInfo.check_b) codes += ESC + "[1m";
        if (FriendInfo.check_i) codes += ESC + "[2m";
        if (FriendInfo.check_u) codes += ESC + "[4m";
        return codes + Texto;
    }

    public static void loading(Context context, String message) {
        // The dialog is kept in ProgressAsyncTask.progressDialog so other code can close it later;
        // a second call replaces the reference to the first.
        ProgressAsyncTask.progressDialog = new ProgressDialog(context);
        ProgressAsyncTask.progressDialog.setMessage(message);
        ProgressAsyncTask.progressDialog.show();
    }

    // style codes to HTML; the text itself is escaped, "<ding>" is kept for Login to replace
    public static String ChangerMethodColor(String Texto) {
        if (Texto == null) return "";
        Matcher m = STYLE.matcher(Texto);
        StringBuilder sb = new StringBuilder();
        ArrayList<String> cierre = new ArrayList<String>();
        int last = 0;
        // The text between codes is escaped and each code opens a tag. Closers are collected and
        // added in reverse at the end, so ESC[#FF0000m ESC[1m "a<b" becomes "<font
        // color='#FF0000'><b>a&lt;b</b></font>".
        while (m.find()) {
            sb.append(escape(Texto.substring(last, m.start())));
            String code = m.group(1);
            if (code.startsWith("#")) {
                sb.append("<font color='" + code + "'>");
                cierre.add("</font>");
            } else {
                String tag = code.equals("1") ? "b" : code.equals("2") ? "i" : "u";
                sb.append("<" + tag + ">");
                cierre.add("</" + tag + ">");
            }
            last = m.end();
        }
        sb.append(escape(Texto.substring(last)));
        for (int i = cierre.size() - 1; i >= 0; i--) {
            sb.append(cierre.get(i));
        }
        return sb.toString();
    }
    private static String escape(String s) {
        // htmlEncode also encodes "<ding>", so it is restored here for a later replace.
        return TextUtils.htmlEncode(s).replace("&lt;ding&gt;", "<ding>");
    }

    public static String filtroText(String Texto) {
        // Removes every ESC[...m sequence whose body is digits, ";", "#" or hex letters, then any
        // stray ESC left over.
        return Texto.replaceAll("\u001b\\[[0-9;#A-Fa-f]*m", "").replace(ESC, "");
    }

    // plain text for a notification line
    public static String filtroAll(String Texto) {
        // Entities are decoded after the tags are removed, so a decoded "<" is never taken for a
        // tag. "&amp;" is decoded last, so "&amp;lt;" ends as "&lt;" and not "<".
        return filtroText(Texto).replace("<ding>", "Buzz!!!").replaceAll("<[^>]*>", "")
                .replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&amp;", "&");
    }

    public static String filtro_Color(String Texto) {
        // Drops only the font tags; bold, italic and underline tags stay.
        return Texto.replaceAll("<font[^>]*>", "").replace("</font>", "");
    }

    public static String convertTag(String str) {
        // Replacements run in table order, each over the text left by the ones before.
        for (int i = 0; i < ScaSmiley.length; i++) {
            str = str.replace(ScaSmiley[i], "<img src='" + IntSmil[i] + ".png" + "'/>");
        }
        return str;
    }
    public static String convertTagMini(String str) {
        return convertTag(str);
    }

    // nick colour per level, the same as CustomAdapter2
    public static String ColorCuenta(String Nivel) {
        // Null and any level not listed, such as "10", give black.
        if (Nivel == null) return "#000000";
        switch (Nivel) {
            case "1": return "#FF00BF";
            case "2": case "6": case "23": case "24": return "#FF0000";
            case "3": return "#0000FF";
            case "4": return "#00FF00";
            case "5": case "7": return "#D7DF01";
            case "8": return "#FFBF00";
            case "9": return "#00FFFF";
            case "11": return "#AEB404";
            case "12": return "#F781F3";
            case "13": case "14": return "#819FF7";
            case "15": return "#088A08";
            case "16": return "#DF3A01";
            case "17": case "21": return "#BF00FF";
            case "18": case "25": return "#9A2EFE";
            case "19": return "#8000FF";
            case "20": return "#2E9AFE";
            case "22": return "#01DFD7";
            default: return "#000000";
        }
    }

    // three random series of three characters: the token in the webcam address
    public static String randomSeriesForThreeCharacter() {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom rnd = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        // Nine characters with no separators, each picked from 36 letters and digits by
        // SecureRandom.
        for (int i = 0; i < 9; i++) {
            sb.append(chars.charAt(rnd.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
