package com.gartavan.chat;

import java.util.ArrayList;

/**
 * Process-wide holder of server addresses, own profile, settings flags and current selections.
 * Static fields are shared by every screen and keep their values for the life of the process. Only
 * ip, port, userKey and expire belong to each instance.
 */
public class FriendInfo {
	public static final String USERNAME="username";
	public static final String MESSAGETEXT="text";
	public static final String Filtro_MESSAGETEXT="text_filter";
	public static final String FRIEND_LIST = "friendList";
	public static final String FRIEND_PROTO = "Protocol";
	///datos del servidor
	public static  String host12= null;
	public static String host3;
	public static String host5;
	public static String host7;
	public static String host8 = null;
	public static String host9 = null;
	public static String host10 = null;
	public static String translateUrl = null;//base del traductor
	public static String port1 = null;
	
	public static String ip_upload=null;
	public static String ip_fast = null;
	/**
	 * Stays 0 until a port is assigned.
	 */
	public static  int port_fast = 0;
	
	
	
	public  String ip=null;
	public  String port=null;
	public  String userKey=null;
	public  String expire= null;
	//Profile Propio:
	public static String EMAI=null;
	public static String MyAvatars=null;
	public static String imgAvatar_link=null;
	public static String Nickname=null;
	public static String MaritalStatus=null;
	public static String Location=null;
	public static String Hobbies=null;
	public static String ProfileProto=null;
	//System Profile
	public static String el_user_cam = null;
	public static String el_token_cam = null;
	public static String el_proto_cam = null;
	public static String el_user_mp = null;
	public static String el_proto_mp = null;
	public static String RealName = null;
	public static String Age = null;
	public static String Occupation = null;
	public static String Sex = null;
	
	
	//FlagsSettings
	 //CheckBox : 
	public static String[] CostoPremiums=null;//Costo de planes z,b,p,g,empty
	public static boolean check_u =false;
	public static boolean check_b =false;
	public static boolean check_i =false;
	/**
	 * This camera invite flag is a string, not a boolean, and defaults to "Deactive".
	 */
	public static String inviteMyCamera="Deactive";//invitar a mi camara
	public static String stp_Nombre_Salalista;
	public static String Crows =null;//Corona Global
	public static String Avatar =null;//avatar seleccionado
	public static String ElPunto =null;//cual es el punto 1 o 2 , o señal de corona.
	public static String ElCredito =null;//credito de feli
	public static String CreditoCrows =null;//credito de Crows
	public static String CrownItem =null;//Creditos de Corona por item seleccionado servidor
	//Cam
	public static ArrayList<String> CuentaCamInv;//aki se guardan la cuentas.
	/**
	 * Neither camera list is created here, so both stay null until assigned.
	 */
	public static ArrayList<String> ProtoCamInv;//aki se guarda el protocol
	public static boolean checkBoxCam_mp;
	public static boolean checkBoxAdd_mp;
	public static boolean checkBoxSelfie_mp;
	public static boolean checkBoxFiles_mp;
	public static boolean checkBoxGifts_mp;
	public static boolean checkBoxSound_mp;
	
	public static boolean  CheckBox_Remember;//recordar datos
	public static boolean  CheckBox_Invisible;//Invisible 
	public static String userName =null;//Usuario que entra mp y room
	public static String activeFriend=null;
	public static String User_chat_Select;
	public static String Proto_chat_Select;
	public static String addProtocol;
	public static String activeRoomChat=null;
	
	//settings:
	public static ArrayList<String>AmigoLinkAvatar;
	/**
	 * The friend lists start null and must be assigned before use.
	 */
	public static ArrayList<String>Amigocuenta;
	public static ArrayList<String>AmigoProto;
	public static ArrayList<String>AmigoStatus;
	public static ArrayList<String>AmigoStatusTxt;
	
	public static  String tipoAvatrs;
	
	/**
	 * Text color in #RRGGBB form; the default is black.
	 */
	public static  String settingColor = "#000000";
	public static  String localeFrom;
	public static  String localeTo;
	public static  int stCredito = 0;
	public static  int Indexmt = 0;
	
	public static boolean checkBlock_unk1=false;
	public static boolean checkblockMP1=false;
	public static boolean checkBox_buzz1;
	public static boolean checkFil_Smily1;
	public static boolean checkBox_Filter_color1;
	public static boolean checkBox_filter_smi_room1;
	
	public static boolean checkBox_ignore_room1=false;
	public static boolean checkBox_ignore_mp=false;
	
	public static boolean checkBox_invite_room1;
	
	//Regalos:
	public static String[]PacketRegalos=null;//Llega regalos por paquetes, aqui se guardan
	public static String[]PacketItems=null;
	public static String ItempPack =null;//item seleccionado para dependiendo del paquete
	public static String itemRegal =null;//item seleccionado para dependiendo del paquete
	public static String nombreGifts =null;
	public static String SonidoRegalo =null;
	public static String str_myCreditCrown =null;//total de los regalos sumado
	public static boolean stpRegalo=false;
	public static boolean checkBox_GiftsSound=false;
	public static String str_Dias =null;//cuantos dias de premiun puede cambiar
	public static String str_Prems =null;//cuantos dias de premiun esatn guardados
	public static String str_Selects =null;//seleccionat que dias 3, 7 14
	public static String str_Fadde =null;//para ocultar el servidor de fade de otras villas del que esta clickeador
	
	//Propiedad cam
	public static boolean camActivo=true;
	public static String Protocol;//tipo de protocolo
	public static String str_TxtType;//aqui gaurde el tipo de texto
	public static String token_my_webcam=null;
	/**
	 * Small-avatar base link on host9; Login.onCreate builds it again once host9 is read from the settings.
	 */
	public static String linktheAvatar= "http://"+FriendInfo.host9+"//av/small_avatar/small";//link del avatar
	/**
	 * Each letter has its own font tag and color, and the text ends with ": " so other text can
	 * follow it.
	 */
	public static String GoogleTxt="<font color='#1188FF'>G</font><font color='#FF0000'>o</font><font color='#FFCC00'>o</font><font color='#1188FF'>g</font><font color='#009900'>l</font><font color='#FF0000'>e</font>: ";
	
}
