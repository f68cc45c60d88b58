/*
 * Deletes dated subdirectories older than two days from the app's internal and external save
 * locations on a background thread. The constructor resolves both paths once from the context. run
 * then cleans the internal path before the external one through removeOldFiles, which parses each
 * subdirectory name as a yyyyMMdd date, compares it with today's directory name and passes stale
 * ones to deleteRecursively. Failures are logged and never escape the thread.
 */
package app.cleanup;

import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.util.FileUtil;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class RemoveFileThread extends Thread {

     public String externalPath = null;

     public String internalPath = null;


     public RemoveFileThread(Context context) {
         externalPath = FileUtil.getExternalSavePath(context);
         internalPath = FileUtil.getInternalSavePath(context);
     }

     @Override
     public final void run() {
         super.run();

         removeOldFiles(internalPath, "Internal");
         removeOldFiles(externalPath, "External");
     }

     public static void removeOldFiles(String dirPath, String path) {
         try {
             if (dirPath != null) {
                 File destDir = new File(dirPath);
                 if (destDir.exists()) {
                     File[] destDirList = destDir.listFiles();
                     // listFiles returns null when the path is not a readable directory, and in
                     // that case nothing is scanned.
                     if (destDirList != null) {
                         Log.d("RemoveFileThread", "FileListSize: " + destDirList.length);

                         for (int i = 0; i < destDirList.length; i++) {
                             Log.d("RemoveFileThread", "FileListName: " + destDirList[i].getName());
                             // Each entry has its own try, so a name that is not a date makes
                             // parse throw, is logged and skipped, and later entries are still
                             // checked. Plain files at this level are never deleted.
                             try {
                                 if (destDirList[i].isDirectory()) {
                                     // get days between
                                     String destDirListName = destDirList[i].getName();
                                     DateFormat dt = new SimpleDateFormat("yyyyMMdd");
                                     Date destDirDate = dt.parse(destDirListName);
                                     Date todayDate = dt.parse(FileUtil.getTodayDirName());
                                     // The millisecond gap is divided by 86,400,000 and truncated.
                                     // A folder named three days before today gives 3 and is
                                     // removed, one two days old gives 2 and is kept, and a
                                     // future-dated name gives a negative value and is kept.
                                     long diffDays = (todayDate.getTime() - destDirDate.getTime()) / (24 * 60 * 60 * 1000);
                                     Log.d("RemoveFileThread", "diffDays: " + diffDays);
                                     if (diffDays > 2) {
                                         Log.d("RemoveFileThread", "Remove: " + destDirList[i].getAbsolutePath());
                                         deleteRecursively(destDirList[i].getAbsolutePath());
                                     }
                                 }
                             } catch (Exception e) {
                                 Log.e("RemoveFileThread", "Exception Convert String->Date: " + e.toString());
                             }
                         }
                     }
                 }
             }
         } catch (Exception e) {
             Log.e("RemoveFileThread", "Exception: " + e.toString());
         }
         Log.i("RemoveFileThread", "End " + path + " RemoveFileThread");
     }

     public static void deleteRecursively(String folder) {
         File fileOrDirectory = new File(folder);
         if (fileOrDirectory.exists()) {
             File[] fileList = fileOrDirectory.listFiles();
             if (fileList != null) {
                 for (int i = 0; i < fileList.length; ++i) {
                     Log.d("RemoveFileThread", "delete file: " + i);
                     if (fileList[i].isDirectory())
                         deleteRecursively(fileList[i].getAbsolutePath());
                     else
                         fileList[i].delete();
                 }
                 // The directory is removed only after its contents, because File.delete fails on
                 // a non-empty directory. If listing returns null, nothing is deleted.
                 fileOrDirectory.delete();
             }
         }
     }
 }
