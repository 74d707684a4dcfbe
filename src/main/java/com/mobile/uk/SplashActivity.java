/*
 * Shows the splash layout in portrait, then after 750 ms opens selectServerActivity and finishes
 * itself. On the first run, when the "move" preference is not "yes", it first stores "yes" and
 * moves the PDF of each saved record from the public Documents folder into the app's internal
 * files directory. Later runs go straight to the delayed launch. moveFile does the
 * copy-then-delete for one file.
 */
package com.mobile.uk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity {

	Context context;
	SavedDatabase db;
	ArrayList<SavedRecord> records = new ArrayList<>();
	AppPreferences prefs;

	/**
	 * The paths are joined to the file name by plain concatenation, so both must end with a slash.
	 * The copy runs in 1024-byte chunks, and the source is deleted only after the copy is flushed
	 * and closed; a failure before that is logged and leaves the original in place.
	 */
	private void moveFile(String inputPath, String inputFile, String outputPath) {
		try {
			//create output directory if it doesn't exist
			File dir = new File(outputPath);
			if (!dir.exists())
			{
				dir.mkdirs();
			}


			InputStream in = new FileInputStream(inputPath + inputFile);
			OutputStream out = new FileOutputStream(outputPath + inputFile);

			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();

			// write the output file
			out.flush();
			out.close();

			// delete the original file
			new File(inputPath + inputFile).delete();
		}
		catch (FileNotFoundException fnfe1) {
			Log.e("tag", fnfe1.getMessage());
		}
		catch (Exception e) {
			Log.e("tag", e.getMessage());
		}
	}

	@SuppressLint("SourceLockedOrientationActivity")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		context = this;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		ButterKnife.bind(this);
		db = new SavedDatabase(context);
		prefs = new AppPreferences(context);
		records = db.getAllSaved();
		// "yes" marks that the one-time move has already been attempted.
		if(prefs.getString("move").equalsIgnoreCase("yes")){
			// Every branch ends in this same 750 ms delayed launch.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent i = new Intent(SplashActivity.this, selectServerActivity.class);
					startActivity(i);
					finish();
					overridePendingTransition(R.anim.enter, R.anim.exit);
				}
			}, 750);
		}else{
			// The flag is written before the moves run, so files left behind if the app stops
			// during the loop are not retried on a later launch.
			prefs.putString("move", "yes");
			// With no saved records the move loop is skipped; the launch that follows is the same.
			if(records.size()>0) {
				for (int j = 0; j < records.size(); j++) {
					// Each saved record is expected as <file name>.pdf under Documents/<short_name>/.
					// It is moved into the app's internal files directory, and any record whose
					// file is missing is skipped.
					File oldFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + "/" + getResources().getString(R.string.short_name) + "/", records.get(j).getName() + ".pdf");
					if (oldFile.exists()) {
						moveFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + "/" + getResources().getString(R.string.short_name) + "/", records.get(j).getName() + ".pdf", getApplicationContext().getFilesDir().getPath()+"/");
					}
				}
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent i = new Intent(SplashActivity.this, selectServerActivity.class);
						startActivity(i);
						finish();
						overridePendingTransition(R.anim.enter, R.anim.exit);
					}
				}, 750);
			}else{
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent i = new Intent(SplashActivity.this, selectServerActivity.class);
						startActivity(i);
						finish();
						overridePendingTransition(R.anim.enter, R.anim.exit);
					}
				}, 750);
			}
		}
	}

}
