/*
 * Runs one TCP chat connection and turns the server's lines into login replies and profile data.
 * run connects a new Socket to FriendInfo.host7 and FriendInfo.port_fast and stores the socket and
 * both streams in static fields. That lets the static sendMessage write on the connection and the
 * static stopClient close it from anywhere. After connecting, run may ask for a challenge through
 * Modulo and then loops over received lines, handing each to the listener and then to datos. datos
 * reads fields from packets into FriendInfo and static arrays and answers login challenges through
 * Modulo. Conectar must be true before run is called, and run blocks in its read loop, so it needs
 * its own thread.
 */
package com.gartavan.chat;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class TCPClient {
	private boolean ChatmRun;
    private boolean pChat = false;
	/**
	 * Gate for run: while it is false, run only sets mRun and returns without connecting;
	 * stopClient resets it to false.
	 */
	public static boolean Conectar = false;
    public static String RoomCreadas;
    /**
     * Login credentials, set from outside; datos uses them to build the challenge answer and run
     * uses strUser to request the challenge.
     */
    public static String strUser;
    public static String strPass;
    public static String pckroomlista;
    public static String pckListaSalas;
    public static String pckListaSalas1;
    public static String pckTxtRoom;
    public static String DatFull2;
    public static String[] MyPointsFull;
    public static String[] MyCreditFull;
    public static String[] TextNivelFull;
    public static String[] TextTypeFull;
    public static String[] TextPremiumFull;
    public static String[] TextSelectFull;
    public static String[] TextFadeFull;
    public static String[] TextDayFull;
    public static String[] DatFull = new String[25];
    public static int chatAbierto = 0;
    public static Context RoomGenerallistener;
    public static Context CreateRoomlistener;
    /**
     * Level number parsed as an integer from the good-login packet in datos.
     */
    public int str_Nivel;
    public static String sp_userRoomLeave;
    public static String sp_protoRoomLeave; 
   	/**
   	 * Static, so the static stopClient can end the read loop of whichever instance is running.
   	 */
   	private static boolean mRun = false;
    private static boolean mRunPing = false;
    public Context contexto;
    public static String pckLeave;
    // sends message received notifications
	private OnMessageReceived mMessageListener = null;
    
	// used to read messages from the server
	static BufferedReader in;
	/**
	 * Written by sendMessage, and null until run has connected once; these static fields keep the
	 * last connection's objects until a new run replaces them.
	 */
	static DataOutputStream out;
	static Socket socket;
    
    private String serverMessage;
	
	/**
	 * Constructor of the class. OnMessagedReceived listens for the messages received from server
	 */
    public TCPClient(){
        
    }
	/**
	 * The listener receives every raw line before datos parses it, plus the connection error text.
	 */
	public TCPClient(Context contexts,OnMessageReceived listener) {
        
        contexto = contexts;
		mMessageListener = listener;
        
	}
    
	/**
	 * Used to send messages to the server
	 * @param message text entered by client
	 */
	public static void sendMessage(String message){
		// A message sent before any connection exists is dropped without notice.
		if( out != null){
                try {
                    // DataOutputStream.writeBytes sends only the low eight bits of each char, so
                    // characters above 255 lose their high byte.
                    out.writeBytes(message);
                } catch (IOException e) {
                    // The failed message is logged and lost; there is no retry.
                    Log.e("Fastlife", "Error");
                }
		}
	}

	/**
	 * Close the connection and release the members
	 */
    public static void stopClient(){
        // Clearing Conectar makes later run calls do nothing until it is set true again.
        Conectar = false;
        TCPClient.mRun = false;
        // Failures here are swallowed, including null streams when no connection was ever made.
        try {
            in.close();
            out.close();
        } catch (Exception e) {}
        try {
            // Kept in its own try so the socket close is still attempted when closing a stream
            // failed.
            if(socket.isConnected())
            {
                socket.close();
            }} catch (Exception e2){
            }
    }
	
	public void run() {

		mRun = true;
       
        // With Conectar false nothing else happens, and the listener gets no error line.
        if (Conectar){
		try {
			InetAddress serverAddr = InetAddress.getByName(FriendInfo.ip_fast);
			// create a socket to make the connection with the server
            socket = new Socket();
            // Ten-second connect timeout; a timeout, like a failed host lookup, lands in the outer
            // catch and is reported to the listener.
            int timeout = 10000;
            SocketAddress sockaddr = new InetSocketAddress(FriendInfo.host7, FriendInfo.port_fast);
            socket.connect(sockaddr, timeout);
           
            try {
				
				//sends the message to the server
				try {
                    
                    // If getting the output stream fails, the error is ignored and the reader is
                    // still set up.
                    out = new DataOutputStream(socket.getOutputStream());
                } catch (IOException e1) {
                    
                }
                
				//receives the message which the server sends back
				in = new BufferedReader(new InputStreamReader(socket.getInputStream(),("windows-1252")));
                
                // Waits half a second after the streams open before sending the first request.
                Thread.sleep(500);
                
                // A value of 1 asks for a fresh challenge and 2 uses the reconnect variant; any
                // other value sends nothing, and the loop just waits for server lines.
                if (Modulo.mReconect==1){
                    Modulo.GetChallFast(strUser, FriendInfo.EMAI);
                } else if(Modulo.mReconect==2){
                    Modulo.ReGetChallFast(strUser, FriendInfo.EMAI);
                }
                
		//in this while the client listens for the messages sent by the server
                
                while (mRun) {
                    // Every read is preceded by a 500 ms pause, so lines are taken at most about
                    // two per second.
                    Thread.sleep(500);
                    // readLine blocks until a whole line arrives; bytes are decoded as
                    // windows-1252 by the reader built above.
                    serverMessage = in.readLine();
                    if (serverMessage == null)
                        break; // end of stream: the server closed the connection
					
					// Without a listener, datos is skipped too, so lines are read and discarded.
					if (serverMessage != null && mMessageListener != null) {
						//call the method messageReceived from MyActivity class
						mMessageListener.messageReceived(serverMessage);
                        // Parsing runs on this reader thread, after the listener has seen the
                        // line.
                        datos(serverMessage);
					}
					serverMessage = null;
					
				}
				
			} catch (Exception e) {
				// Any exception in the loop, including a stopClient close during readLine, ends
				// run without a message; the finally still closes the socket.
				return;
			} finally {
				//the socket must be closed. It is not possible to reconnect to this socket
				// after it is closed, which means a new socket instance has to be created.
				socket.close();
			}
		} catch (Exception e) {
            // Errors from host lookup or connect reach the listener as this fixed text instead of
            // a server line.
            if (mMessageListener != null) {
                mMessageListener.messageReceived("-Error al intentar conectar-");
            }
            	}
    }
    }
    
    
 //Convierte caracteres o cadena a Hexadecimal  
 private static String asciiToHex(String asciiValue)  
 {  
     // Each char becomes hex text with a leading space; for example "Hi" gives " 48 69".
     char[] chars = asciiValue.toCharArray();  
     StringBuffer hex = new StringBuffer();  
     for (int i = 0; i < chars.length; i++)  
     {  
         hex.append(" " + Integer.toHexString((int) chars[i]));  
     }  
     return hex.toString();  
 }  
 
 // Convert Hexadecimal to String 
 public String convertHexToString(String hex){  
	 // Reads the input two hex digits at a time; a trailing odd digit is ignored, so "414" gives
	 // "A", and non-hex pairs throw NumberFormatException.
	 StringBuilder sb = new StringBuilder();
	 StringBuilder temp = new StringBuilder();

	 //49204c6f7665204a617661 split into two characters 49, 20, 4c...
	 for( int i=0; i<hex.length()-1; i+=2 ){

	     //grab the hex in pairs
	     String output = hex.substring(i, (i + 2));
	     //convert hex to decimal
	     int decimal = Integer.parseInt(output, 16);
	     //convert the decimal to character
	     sb.append((char)decimal);

	     temp.append(decimal);
	 }
	 return sb.toString();
}
    
    /**
     * Dispatches on the char at index 11, compared by code value with the int case labels; a line
     * shorter than 12 chars throws, and the catch below prints it.
     */
    public void datos(String strDatos){
		try{
        // the packet type is the character at position 11
        switch (strDatos.charAt(11)){
                
                case 17:
                    // The Base64 fields are decoded and NUL chars are stripped before parsing.
                    // ElCredito is assigned before parseInt, so a non-numeric credit leaves
                    // ElCredito updated while stCredito keeps its old value.
                    if (strDatos.contains("87À€")) {
                        String[] Fullnick11 = strDatos.split("87À€")[1].split("À€");
                        String CredCardM = Base64Decode.decode(strDatos.split("Ã€9À€")[1].split("Ã€")[0]);
                        FriendInfo.ElCredito = CredCardM.replaceAll("\0","");
                        FriendInfo.stCredito = Integer.parseInt(FriendInfo.ElCredito);
                        String PuntosCard = Base64Decode.decode(Fullnick11[0]);
                        FriendInfo.ElPunto = PuntosCard.replaceAll("\0","");
                    }
                    
                    // Each field is the text between one marker and the next. If a marker is
                    // missing, index [1] throws, and fields assigned earlier stay while later ones
                    // are not updated.
                    if (strDatos.contains("Ã€32À€.goodloginÃ€35À€")) {
                        FriendInfo.MyAvatars = strDatos.split("Ã€5À€")[1].split("Ã€")[0];
                        ChatmRun = false;
                        
                        // The points field is decoded without stripping NUL chars, unlike the
                        // credit fields.
                        MyPointsFull = strDatos.split("Ã€0À€")[1].split("Ã€5À€");
                        FriendInfo.ElPunto = Base64Decode.decode(MyPointsFull[0]);
                        
                        if(strDatos.contains("Ã€266À€")){//credito
                           
                            MyCreditFull = strDatos.split("Ã€4À€")[1].split("Ã€266À€"); 
				    
                            String CredCard = Base64Decode.decode(MyCreditFull[0]);
							CredCard=CredCard.replaceAll("\0","");
                        
							FriendInfo.ElCredito = CredCard;
							FriendInfo.stCredito = Integer.parseInt(FriendInfo.ElCredito);
					                  
                            TextNivelFull = strDatos.split("Ã€266À€")[1].split("Ã€351À€");
                            // A non-numeric level throws here and stops parsing of the remaining
                            // fields.
                            str_Nivel = Integer.parseInt(TextNivelFull[0]);
					
                            TextTypeFull = strDatos.split("Ã€351À€")[1].split("Ã€352À€");
                            FriendInfo.str_TxtType = TextTypeFull[0];
					
                            TextPremiumFull = strDatos.split("Ã€352À€")[1].split("Ã€353À€");
                            FriendInfo.str_Prems = TextPremiumFull[0];		
					
                            TextSelectFull = strDatos.split("Ã€353À€")[1].split("Ã€354À€");
                            FriendInfo.str_Selects = TextSelectFull[0];
                        
                            TextFadeFull = strDatos.split("Ã€354À€")[1].split("Ã€355À€");
                            FriendInfo.str_Fadde= TextFadeFull[0].replaceAll("\0","");
                        
                            TextDayFull = strDatos.split("Ã€356À€")[1].split("Ã€771À€");
                            FriendInfo.str_Dias= TextDayFull[0];
                        
                            FriendInfo.str_myCreditCrown = strDatos.split("Ã€8À€")[1].split("Ã€")[0];
                        }
                    }
                    
                break;
                
                // The reply is Base64 of "user:challenge"; for example, user "ana" with challenge
                // "x9" encodes "ana:x9". Mode 2 is sent when the invisible checkbox is set,
                // otherwise 1.
                case 18:
                	if (strDatos.contains("Ã€1À€")) {
					String[] challenge = strDatos.split("Ã€1À€")[1].split("Ã€2À€");
					if(FriendInfo.CheckBox_Invisible){
						Modulo.GetLogins(strUser,strPass,Base64Encode.encode(
									strUser+":"+challenge[0]), 2, "Android");
									}else{
										Modulo.GetLogins(strUser,strPass,Base64Encode.encode(
													strUser+":"+challenge[0]), 1, "Android");
														}
									
									//Items
										
									FriendInfo.CostoPremiums =  strDatos.split("Ã€4À€")[1].split("Ã€")[0].split("\\/");
									// Index 0 holds the comma-separated item list, and index 1,
									// cut at the next marker, holds the gift list.
									String[] packItems = strDatos.split("Ã€2À€")[1].split("Ã€3À€");
									//alls
									FriendInfo.PacketRegalos =  packItems[1].split("Ã€4À€")[0].split(",");
									//Items
									
									FriendInfo.PacketItems =  packItems[0].split(",");
									
										// Two adjacent markers mean an empty gift section, so
										// itemRegal becomes "No".
										if(strDatos.contains("Ã€3À€Ã€4À€")){
											FriendInfo.itemRegal="No";
										}else{
											FriendInfo.itemRegal="Yes";
										}
					}
                
                break;
                
                // Same challenge answer as case 18 but through ReGetLogins, whose mode argument
                // comes last.
                case 30:
                if(strDatos.contains("À€1À€")){
                    String[] challenge = strDatos.split("À€1À€")[1].split("À€");
                    if(FriendInfo.CheckBox_Invisible){
                        Modulo.ReGetLogins(strUser,strPass,Base64Encode.encode(
                        strUser+":"+challenge[0]), "Android", 2);
                    }else{
                        Modulo.ReGetLogins(strUser,strPass,Base64Encode.encode(
                        strUser+":"+challenge[0]), "Android", 1);
                    }
                }
                
                break;
                
                // These packet types are read and ignored.
                case 152:
                case 8211:
                
                break;
                
                case 160:
                    if (strDatos.contains("À€1À€")) {
                        String[] _socket = strDatos.split("À€1À€");
                        String[] arreglo314 = _socket[1].split("À€13À€")[1].split("À€2013À€35745352À€");
                        
                        String[] arreglo3 = arreglo314[1].split("Ã€");
                    }
                
                break;
                
                case 353: {
                    int index3 = 0;
                    if (strDatos.contains("À€1À€")) {
                        String[] _socket = strDatos.split("À€1À€");
                        String[] arreglo3 = _socket[1].split("À€3À€")[0].split("/");
                        arreglo3[0].split(",");
                        for (int i = 0; i < arreglo3.length; i++) {
                            String[] packPremiums = arreglo3[i].split(",");
                            index3++;
                        }
                    }
                
                break;
                }
                
                case 402:
                    if (strDatos.contains("À€1À€")) {
                    }
                
                break;
                
                case 8218:
                    if (strDatos.contains("À€1À€")) {
                        strDatos.split("À€1À€")[1].split("À€")[0].split("\\|");
                    }
                
                break;
                
                case 8482:
                    if (strDatos.contains("À€1À€")) {
                        String[] my_nick = strDatos.split("À€1À€")[1].split("À€5À€À€2À€");
                        String[] itemTipos = my_nick[1].split("À€3À€")[1].split("À€9À€")[0].split(",");
                        if (strUser.equalsIgnoreCase(my_nick[0]) && "FL".equalsIgnoreCase(itemTipos[3])) {
                        }
                    }
                
                break;
                
                default:
                    // run also clears serverMessage after each line, so this is not needed for the
                    // next read.
                    serverMessage = null;
                break;
                }  
            }catch (Exception e){
		// A parse error only drops that line's data; the listener has already received it.
		e.printStackTrace();
            }
    }	
   
	/**
	 * Listener for the lines received from the server
	 */
	public interface OnMessageReceived {
		/**
		 * Called on the reader thread, once for each received line and once for a failed
		 * connection.
		 */
		public void messageReceived(String message);
    }
}
