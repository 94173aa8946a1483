package com.training.mathkidz;

import java.io.Serializable;

/**
 * Every field is static, so all instances share one set of settings, and Java serialization writes
 * none of them; PersistantData keeps its own copies.
 */
public class Configuration implements Serializable {
    public static int difficultyLevel = -1;
    public static int NTestQuestions;
    public static int NGameTimeSecs;// Nr of seconds for the quiz game round
    public static boolean speakerON = true;//speaking the questions and answers in the game rounds
    public static boolean timerON;// a timer is started for the game round

    /**
     * Resets the shared settings for all instances, so the -1 level start value lasts only until
     * the first instance is built.
     */
    Configuration(){
        difficultyLevel = 0;
        NTestQuestions= 30;
        NGameTimeSecs= 90;
        speakerON= true;
        timerON= false;
    }

    public int getDifficultyLevel() {
        return difficultyLevel;
    }

    public int getNTestQuestions() {
        return NTestQuestions;
    }

    public int getNGameTimeSecs() {
        return NGameTimeSecs;
    }

    public boolean getSpeakerON() {
        return speakerON;
    }

    public boolean getTimerON() {
        return timerON;
    }

    public void setDifficultyLevel(int i){
        difficultyLevel= i;
    }

    public void setNTestQuestions(int i){
        NTestQuestions = i ;
    }

    public void setNGameTimeSecs(int i){
        NGameTimeSecs= i ;
    }

    public void setSpeakerON(boolean val){
        speakerON = val ;
    }
    public void setTimerON(boolean val){
        timerON = val ;
    }
}
