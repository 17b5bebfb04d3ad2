// Stand-in for the crash-mail sender: no mail server can be had, so each mail is written to a file under the app's files dir ("mail/").
package com.ztd.crash_mail;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Each send makes a new file named to the millisecond, holding Date and Subject lines, a blank
 * line, then the content as UTF-8; write errors are only printed.
 */
public class SendMail {

    private final Context context;
    private final String content;

    public SendMail(Context context, String content) {
        this.context = context;
        this.content = content;
    }

    public void send() {
        File dir = new File(context.getFilesDir(), "mail");
        dir.mkdirs();
        Date now = new Date();
        String name = "mail-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(now) + ".txt";
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, name));
            String mail = "Date: " + now + "\n"
                    + "Subject: " + context.getPackageName() + " error report\n\n"
                    + content + "\n";
            out.write(mail.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
