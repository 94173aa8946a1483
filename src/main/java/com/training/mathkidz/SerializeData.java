/*
 * Saves the app's shared statistics and configuration to a single file using Java object
 * serialization, and decides whether there is anything worth saving. saveObject wraps
 * MathQuestionsActivity.mathStat and MainActivity.config in a PersistantData object and writes it
 * to filePath. checkSaveCondition returns true once any result, any best score or any setting
 * differs from its starting value.
 */
package com.training.mathkidz;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

public class SerializeData {

    /**
     * Copied from MainActivity.filePath when the class is loaded. The constructor copies it again,
     * so a path set later is seen only once an instance has been created.
     */
    static String filePath = MainActivity.filePath;
    SerializeData(){
        filePath = MainActivity.filePath;
    }

    /**
     * Overwrites the file with a fresh object on each call, and try-with-resources closes both
     * streams. Any failure is logged and swallowed, so callers get no sign that saving failed.
     */
    public static void saveObject() {
        try (FileOutputStream fos = new FileOutputStream(new File(filePath));
             ObjectOutputStream obOut = new ObjectOutputStream(fos)) {
            obOut.writeObject(new PersistantData(MathQuestionsActivity.mathStat, MainActivity.config));

            obOut.flush();
        } catch (Exception ex) {
            Log.v("Serialization Save Error : ", ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Returns true if any operation at any level has answered questions, or any level has a
     * positive best score. It also returns true if the config differs from level 0, speaker on, 20
     * test questions or 30 game seconds. For example, untouched results with the level set to 1
     * still return true.
     */
    public static boolean checkSaveCondition()
    {
        boolean bSave = false;
        //Math Results or scores
        if(MathQuestionsActivity.mathStat!=null) {
            for (int Op = 0; Op < Statistics.N_OPERATIONS; Op++) {
                bSave = false;
                for (int level = 0; level < Statistics.N_DIFFICULTY_LEVEL; level++) {
                    if (MathQuestionsActivity.mathStat.getMathResults_ANS_INDEX(Op,level) > 0 || MathQuestionsActivity.mathStat.getBestScore(level) > 0){
                        bSave = true;
                        break;
                    }
                }
                if (bSave){
                    break;
                }
            }
        }
        //Condition to save config
        if(bSave || MainActivity.config.getDifficultyLevel() != 0 || MainActivity.config.getSpeakerON() == false || MainActivity.config.getNTestQuestions()!=20 || MainActivity.config.getNGameTimeSecs()!=30 ){
            bSave = true;
        }

        return bSave;
    }

}
