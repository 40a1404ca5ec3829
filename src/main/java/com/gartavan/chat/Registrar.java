package com.gartavan.chat;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

@SuppressWarnings("deprecation")
public class Registrar extends Activity implements RadioGroup.OnCheckedChangeListener {
	public static TCPReg mTcpReg;
	EditText txtCuenta;
	EditText txtPass;
	EditText txtRePass;
	EditText txtNombre;
	EditText txtSegundo;
	EditText txtMes;
	EditText txtDia;
	EditText txtAnio;
	EditText txtPais;
	EditText txtCodigo;
	EditText txtRespuesta1;
	EditText txtRespuesta2;
	EditText txtEmail;
	RadioButton opMale, opFemale;
	RadioGroup genderGroup;
	public int cmdPregunta1 = 1,cmdPregunta2 = 1;
	String cmdRadioSelected="Male";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registrar);
		
		txtCuenta = (EditText) findViewById(R.id.txCuenta);
		txtPass = (EditText) findViewById(R.id.txPass);
		txtRePass = (EditText) findViewById(R.id.txRePass);
		txtNombre = (EditText) findViewById(R.id.txNombre);
		txtSegundo = (EditText) findViewById(R.id.txSegundo);
		txtMes = (EditText) findViewById(R.id.txMes);
		txtDia = (EditText) findViewById(R.id.txDia);
		txtAnio = (EditText) findViewById(R.id.txAnio);
		txtPais = (EditText) findViewById(R.id.txPais);
		txtCodigo = (EditText) findViewById(R.id.txCodigoPostal);
		txtRespuesta1 = (EditText) findViewById(R.id.txRespuesta1);
		txtRespuesta2 = (EditText) findViewById(R.id.txtxRespuesta2);
		txtEmail = (EditText) findViewById(R.id.txEmail);
		
		opMale=(RadioButton) findViewById(R.id.radioButtonHombre);
		opFemale=(RadioButton) findViewById(R.id.radioButtonMujer);
		genderGroup=(RadioGroup) findViewById(R.id.GenderRadioGroup);
		genderGroup.setOnCheckedChangeListener(this);
		
		Button btReg=(Button) findViewById(R.id.bt_reg);
		Button btCancel=(Button) findViewById(R.id.bt_cancel);
		FriendInfo.EMAI = getIMEI(this);
		
		new connectTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
		
		btReg.setOnClickListener(new View.OnClickListener() 
		{
	        public void onClick(View v) 
	        {
	        	if(txtPass.getText().toString().equals(txtRePass.getText().toString()))
	        	{
	        		Mod_reg.RegisterPOST(Base64Encode.encode(""+txtCuenta.getText().toString()+";"+txtPass.getText().toString()+";"+txtNombre.getText().toString()+";"+txtSegundo.getText().toString()+";"+cmdRadioSelected+";"+txtMes.getText().toString()+"/"+txtDia.getText().toString()+"/"+txtAnio.getText().toString()+";"+txtPais.getText().toString()+";"+txtEmail.getText().toString()+";"+cmdPregunta1+";"+txtRespuesta1.getText().toString()+";"+cmdPregunta2+";"+txtRespuesta2.getText().toString()+";"+txtCodigo.getText().toString()));
	        	
	        	}
	        }
	    });
		btCancel.setOnClickListener(new View.OnClickListener() 
		{
		        public void onClick(View v) 
		        {
		        	if (mTcpReg != null)
		        		mTcpReg.stopClient();
		        	finish();
		        }
		});
		
		Spinner spiner1=(Spinner) findViewById(R.id.spinner1);
		Spinner spiner2=(Spinner) findViewById(R.id.spinner2);
		
		spiner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					cmdPregunta1 = 1;
				break;
				case 1:
					cmdPregunta1 = 2;
				break;
				case 2:
					cmdPregunta1 = 3;
				break;
				case 3:
					cmdPregunta1 = 4;
				break;
				case 4:
					cmdPregunta1 = 5;
				break;
				case 5:
					cmdPregunta1 = 6;
				break;
				case 6:
					cmdPregunta1 = 7;
				break;
				case 7:
					cmdPregunta1 = 8;
				break;
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}	
		});
		spiner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					cmdPregunta2 = 1;
				break;
				case 1:
					cmdPregunta2 = 2;
				break;
				case 2:
					cmdPregunta2 = 3;
				break;
				case 3:
					cmdPregunta2 = 4;
				break;
				case 4:
					cmdPregunta2 = 5;
				break;
				case 5:
					cmdPregunta2 = 6;
				break;
				case 6:
					cmdPregunta2 = 7;
				break;
				case 7:
					cmdPregunta2 = 8;
				break;
				case 8:
					cmdPregunta2 = 9;
				break;
				case 9:
					cmdPregunta2 = 10;
				break;
				case 10:
					cmdPregunta2 = 11;
				break;
				case 11:
					cmdPregunta2 = 12;
				break;
				case 12:
					cmdPregunta2 = 13;
				break;
				case 13:
					cmdPregunta2 = 14;
				break;
				case 14:
					cmdPregunta2 = 15;
				break;
				case 15:
					cmdPregunta2 = 16;
				break;
				case 16:
					cmdPregunta2 = 17;
				break;	
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}	
		});
	}

	

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radioButtonHombre:
			cmdRadioSelected="Male";
		break;
		case R.id.radioButtonMujer:
			cmdRadioSelected="Female";
		break;	
		}
	}
	
	public String getIMEI(Context context) {
	    TelephonyManager mngr = (TelephonyManager) context
	            .getSystemService(Context.TELEPHONY_SERVICE);
	    String imei = mngr.getDeviceId();
	    return imei;
	}
	
		public class connectTask extends AsyncTask<String,String,TCPReg> {
	        
	        @Override
	        protected TCPReg doInBackground(String... message) {
	        	mTcpReg = new TCPReg(Registrar.this, new TCPReg.OnMessageReceived() {
	                @Override
	                //here the messageReceived method is implemented
	                public void messageReceived(String message) {
	                    //this method calls the onProgressUpdate
	                    publishProgress(message);
	                }
	            });
	        	mTcpReg.run();
	            return null;
	        }
	 
	        @Override
	        protected void onProgressUpdate(String... values) {
	            super.onProgressUpdate(values);
	            
				try {
					// the character at index 11 selects the server response type
					switch (values[0].charAt(11)) {
					case '\u0003':
						if(values[0].contains("\u00c3\u20ac1\u00c0\u20ac")){
							String [] challenge=(values[0].split("\u00c3\u20ac1\u00c0\u20ac"))[1].split("\u00c3\u20ac");
							Mod_reg.ForgetGetRegist2(Base64Encode.encode(TCPReg.itemRam+":"+challenge[0]));
						}
					break;
					case '\u0004':
						if(values[0].contains("\u00c0\u20ac1\u00c0\u20ac-999\u00c0\u20ac")){
							mTcpReg.stopClient();
							Toast.makeText(getApplicationContext(),getResources().getString(R.string.prohibidoreg), Toast.LENGTH_LONG).show();
							finish();
							
						}
					break;
					case '\u0007':
						if(values[0].contains("\u00c3\u20ac1\u00c0\u20acChanged Password Correct\u00c3\u20ac")){
							mTcpReg.stopClient();
							Login.addId(txtCuenta.getText().toString(),
									txtPass.getText().toString());
							finish();
						}
						if(values[0].contains("\u00c0\u20ac1\u00c0\u20acUnaavaialbe\u00c0\u20ac")){
							mTcpReg.stopClient();
							Toast.makeText(getApplicationContext(),getResources().getString(R.string.cuentanodisponible), Toast.LENGTH_LONG).show();
							finish();
						}
					break;
					case '2':
						if(values[0].contains("\u00c0\u20ac1\u00c0\u20acValid Register\u00c0\u20ac")){
							
						}
					break;
					case '4':
						if(values[0].contains("\u00c0\u20ac1\u00c0\u20acUnaavaialbe\u00c0\u20ac")){
							mTcpReg.stopClient();
							Toast.makeText(getApplicationContext(),getResources().getString(R.string.cuentanodisponible), Toast.LENGTH_LONG).show();
							finish();
						}
					break;	
					case '5':
						if(values[0].contains("\u00c0\u20ac1\u00c0\u20acInvalid\u00c0\u20ac")){
							mTcpReg.stopClient();
							Toast.makeText(getApplicationContext(),getResources().getString(R.string.infoInvalida), Toast.LENGTH_LONG).show();
							finish();
						}
					break;
					}
				} catch (Exception e) {e.printStackTrace();}
		      
	        }
	    }
		
}
