/*
 * Holds one registration entry, written as a UTF package name, a boolean log flag and a UTF app
 * name; readFrom and writeTo must keep this same order.
 */
package com.elmetia.appinfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class AppRecord
{
	boolean logEnabled;
	String packageName;
	String appName;
	void readFrom(DataInputStream dis) throws IOException
	{
		packageName = dis.readUTF();
		logEnabled = dis.readBoolean();
		appName = dis.readUTF();
	}
	void writeTo(DataOutputStream dos) throws IOException
	{
		dos.writeUTF(packageName);
		dos.writeBoolean(logEnabled);
		dos.writeUTF(appName);
	}
}
