/*
 * Carries an operation's outcome: an integer code, two message strings and an arbitrary content
 * object. Codes zero or above count as success and negative codes as failure, so a fresh holder
 * (code 0) reads as successful.
 */
package com.belvilin.ui.cocoa;

public class MessageHolder{

	protected int    Code=0;
	protected String Message="";
	protected String Message2="";
	protected Object Content=null;
	
	protected String getMessage(){
		return Message;
	}

	protected String getMessage2(){
		return Message2;
	}

	protected Object getContent(){
		return Content;
	}

	protected void setContent(Object O){
		this.Content=O;
	}

	protected int getCode(){
		return Code;
	}

	protected void setCode(int i){
		this.Code=i;
	}

	protected void setMessage2(String s){
		this.Message2=s;
	}

	protected void setMessage(String s){
		this.Message=s;
	}

	protected boolean didSucceed(){
		if(this.Code>=0){
			return true;
		}
		return false;
	}

	protected boolean didFail(){
		if(this.Code<0){
			return true;
		} 
		return false;
	}
		
}
