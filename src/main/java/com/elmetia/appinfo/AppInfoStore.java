/*
 * Keeps a shared registration file, elmetia/d on external storage, and uses it to turn on logging
 * for this app. syncRegistration reads the file as bitwise-inverted bytes: a record count followed
 * by AppRecord entries. It stops at this package's entry and enables KTLog when that entry's flag
 * is set. If no entry matches, or the file is missing, saveRecords appends this app and rewrites
 * the whole file; nothing happens unless external storage is mounted, and I/O errors are printed
 * and ignored.
 */
package com.elmetia.appinfo;

import android.content.Context;
import android.os.Environment;

import com.lanvotec.util.KTLog;
import com.lanvotec.util.SysUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 *	 KT Registration information
 **/
public class AppInfoStore
{
	private static boolean logEnabled = false;
	public static final void syncRegistration(Context context)
	{
		boolean registered = false;
		final ArrayList<AppRecord> records = new ArrayList<AppRecord>();
		final String externalStorageState = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(externalStorageState))
		{
			final String appDir = Environment.getExternalStorageDirectory() + "/elmetia";
			final File localDir = new File(appDir);
			if (localDir.exists() == false)
			{
				localDir.mkdirs();
			}

			final String appRegFilePath = appDir + "/d";
			final File registrationFile = new File(appRegFilePath);
			final String localPackageName = SysUtils.getPackageName(context);
			try
			{
				if (registrationFile.exists())
				{
					//
					// Retrieve data from registration files
					//
					final InputStream is = new FileInputStream(registrationFile);
					byte dataBytes[] = new byte[is.available()];
					is.read(dataBytes);
					is.close();

					// Reverses the inversion before parsing.
					byte[] toBeLoaded = invertBytes(dataBytes);

					final DataInputStream dis = new DataInputStream(new ByteArrayInputStream(toBeLoaded));

					final int packageCount = dis.readInt();
					for (int idx = 0; idx < packageCount; idx++)
					{
						final AppRecord appInfo = new AppRecord();
						records.add(appInfo);
						appInfo.readFrom(dis);

						// The break leaves later entries unread. That does no harm, because the
						// file is rewritten only when no entry matched, and then every entry was
						// read.
						if (localPackageName.equals(appInfo.packageName))
						{
							registered = true;
							if (appInfo.logEnabled)
							{
								logEnabled = true;
								KTLog.setLogOn(true);
							}
							break;
						}
					}

					//
					// write current app in case it is not registered yet
					//
					if (!registered)
					{
						saveRecords(context,records);
					}
				}
				else
				{
					// try to write current registration file
					saveRecords(context,null);
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

	private static final void saveRecords(Context context, ArrayList<AppRecord> records)throws IOException
	{
		final String appDir = Environment.getExternalStorageDirectory() + "/elmetia";
		final File localDir = new File(appDir);
		if(!localDir.exists())
		{
			localDir.mkdirs();
		}
		final String appRegFilePath = appDir + "/d";

		if(records==null)
		{
			records = new ArrayList<AppRecord>();
		}
		// The new entry keeps logEnabled false, so saving never turns logging on. With two entries
		// read back, the file is written with a count of 3.
		AppRecord appInfo = new AppRecord();
		appInfo.packageName = SysUtils.getPackageName(context);
		appInfo.appName = SysUtils.getAppName(context);
		records.add(appInfo);

		//	Save app info to elmetia package
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		int count = records.size();

		dos.writeInt(count);
		for(int i=0;i<count;i++)
		{
			records.get(i).writeTo(dos);
		}

		dos.close();
		byte[] writeBuffer = invertBytes(bos.toByteArray());

		OutputStream oos = new FileOutputStream(appRegFilePath);
		try {
			oos.write(writeBuffer,0,writeBuffer.length);
		} finally {
			oos.close();
		}
	}

	/**
	 * Set to true only by syncRegistration and never reset.
	 */
	public static boolean isLogEnabled()
	{
		return logEnabled;
	}

	/**
	 * Flips every bit, so 0x41 becomes 0xBE. Applying it twice restores the input, so the same
	 * method encodes on save and decodes on load.
	 */
	private static final byte[] invertBytes(byte[] dataBytes)
	{
		int dataLength = dataBytes.length;
		byte[] invertedData = new byte[dataLength];
		for(int i=0; i<dataLength; i++)
		{
			invertedData[i] = (byte)~dataBytes[i];
		}
		return invertedData;
	}
}
