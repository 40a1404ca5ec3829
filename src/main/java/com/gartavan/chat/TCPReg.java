package com.gartavan.chat;

import android.content.Context;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.security.SecureRandom;
import java.util.Random;

public class TCPReg {
    private boolean ChatmRun;
    private boolean pChat = false;
    public static String RoomCreadas;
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
    public static int tiempo = 0;
    public static String itemRam;
    public static int chatAbierto = 0;
    public static Context RoomGenerallistener;
    public static Context CreateRoomlistener;
    public int str_Nivel;
    public static String sp_userRoomLeave;
    public static String sp_protoRoomLeave;
    private boolean mRun = false;
    private static boolean mRunPing = false;
    public Context contexto;
    public static String pckLeave;
    // sends message received notifications
    private OnMessageReceived mMessageListener = null;
    public static final int SERVERPORT = 1008;
    
    
    static DataOutputStream out;
    Socket socket;
   
    BufferedReader in;
    
    private String serverMessage;
    
    
	final String alphabet = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"; 
	final int N = alphabet.length(); 
	
	/**
	 * Constructor of the class. OnMessagedReceived listens for the messages received from server
	 */
    public TCPReg(){
    }
    
    
	public TCPReg(Context contexts,OnMessageReceived listener) {
    
        contexto = contexts;
		mMessageListener = listener;
       
	}
    
	/**
	 * Used to send messages to the server
	 * @param message text entered by client
	 */
	public static void sendMessage(String message){
		if( out != null){
            
				try {
					out.writeBytes(message);
				} catch (IOException e) {
	             
				}
		}
	}
	/**
	 * Close the connection and release the members
	 */
	public void stopClient(){
        mRun = false;
        
        try {
            
            if(socket.isConnected())
            {
                socket.close();
            }} catch (Exception e2){
            }
    }
    
	public void run() {
        mRun = true;
		try {
			InetAddress serverAddr = InetAddress.getByName(FriendInfo.ip_fast);
			// create a socket to make the connection with the server
            socket = new Socket();
            int timeout = 10000;
            SocketAddress sockaddr = new InetSocketAddress(FriendInfo.host7, FriendInfo.port_fast);
            socket.connect(sockaddr, timeout);
            
			try {
				//sends the message to the server
				try {
                    out = new DataOutputStream(socket.getOutputStream());
                } catch (IOException e1) {
                    
                }
                
				//receives the message which the server sends back
				in = new BufferedReader(new InputStreamReader(socket.getInputStream(),("windows-1252")));
                
                // random 20-character code sent with the request
                itemRam = "";
                Random r = new SecureRandom();          
                
                for (int i = 0; i < 20; i++) { 
                    itemRam = itemRam+alphabet.charAt(r.nextInt(N)); 
                }
                Mod_reg.GetForget(itemRam, FriendInfo.EMAI);
                
		//in this while the client listens for the messages sent by the server
		while (mRun) {
                    
                    Thread.sleep(500);
                    
                    serverMessage = in.readLine();
                    if (serverMessage == null)
                        break; // end of stream: the server closed the connection
					
					if (serverMessage != null && mMessageListener != null) {
						//call the method messageReceived from MyActivity class
						mMessageListener.messageReceived(serverMessage);
					}
					serverMessage = null;
					
				}
				
			} catch (Exception e) {
                
				return;
                
			} finally {
				//the socket must be closed. It is not possible to reconnect to this socket
				// after it is closed, which means a new socket instance has to be created.
				socket.close();
			}
           
		} catch (Exception e) {
            
		}
	}
    
    
 //Convierte caracteres o cadena a Hexadecimal  
 private static String asciiToHex(String asciiValue)  
 {  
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
	 * Listener for the lines received from the server
	 */
	public interface OnMessageReceived {
		public void messageReceived(String message);
    }
}
