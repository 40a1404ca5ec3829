/*
 * Formats command packets and sends them through TCPReg; each public action method hands its text
 * to clientePacket with a fixed command code. clientePacket writes the prefix, the code as a char
 * three times, the four-NUL padding, the data and a newline into the static packets field, then
 * passes it to sendData.
 */
package com.gartavan.chat;

import android.content.Context;

import java.util.Date;

public class Mod_reg {
    public static String PacketeTexto;
    public  Context contexto_mod;
    public String [] listamigo;
    static Date datos= new Date();
    private static String img1 = "";
    private static String img2 = "";
    public static int chat_in=0;
    public static int mReconect;
    private TCPClient mTcpClient;
    public static String strRoom_Select ="";
    private static String packets;
    private static String RTCColorNick;

    public static final String PckAE2 ="";
    public static final String PckAE ="";
    public static String padding="\0\0\0\0";
    public static String prefix="";

    public static void clientePacket( final String clientPacketData,final int ymsgCom)
    {
        // The int code is narrowed to a char, so only its low 16 bits survive.
        packets=""+prefix+(char)ymsgCom+(char)ymsgCom+(char)ymsgCom+padding+clientPacketData+"\n";
        sendData(packets);
    }
    public static void sendData(String msgbox) {
        TCPReg.sendMessage(msgbox);
    }

    public static void RegisterPOST(final String YID ) {
        clientePacket(""+YID+"",51);
    }
    public static void GetForget(final String YID,final String Inf ) {
        clientePacket(""+YID+""+Inf+"",4);
    }
    public static void ForgetGetRegist2(final String YID ) {
        clientePacket(""+YID+"",5);
    }
    public static void DeConectado(final String YID) {
        // Sends the code-244 packet first, then calls stopClient on a newly created TCPReg.
        clientePacket(""+YID+"",244);
        TCPReg tps = new TCPReg();
        tps.stopClient();
    }
}
