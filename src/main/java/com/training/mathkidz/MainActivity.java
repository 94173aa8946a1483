/*
 * Home screen that restores saved progress and settings at start, launches the quiz, game, score
 * and settings screens, hosts an ad banner and offers a history reset. onCreate must set filePath
 * before readData, because loadSerializedObject opens that path. readData then copies a saved
 * PersistantData into the static statistics arrays, MathQuestionsActivity.mathStat and the shared
 * config. On pause and on stop, state is saved through SerializeData when its save condition
 * holds. On resume it is saved unconditionally, just before the file is read back.
 */
package com.training.mathkidz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{
    // Used to load the 'native-lib' library on application startup.
    static {
        // Runs when the class loads. stringFromJNI can only work once this library is loaded, and
        // a missing library fails with UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }
    private Button btnQuiz;
    private Button btnGame;
    private Button btnSettings;
    private Button btnScore;
    private Button btnClear;
    private EditText Name;
    private EditText Date;
    public TextView dbgText;
    private Button btnNext;
    private Button btnClick;
    /**
     * Configuration's fields are static, so constructing this object at class load resets them all
     * to its defaults: level 0, 30 questions, 90 seconds, speaker on and timer off.
     */
    public static Configuration config = new Configuration();



    static String filePath = "";
    AdView mAdView;
    int x = 4;
    int y = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Set before readData below, which loads from this path.
        filePath = getFilesDir().getPath() + "/save_mtdata61881.bin";


        dbgText = findViewById(R.id.sample_text);

        btnSettings = findViewById(R.id.ConfigBtn);
        btnQuiz = findViewById(R.id.QuizBtn);
        btnGame= findViewById(R.id.GameBtn);
        btnScore = findViewById(R.id.ScoreBtn);
        btnClear = findViewById(R.id.clearHistory);
        passingValueToActivity();
        passingValueToActivityMathQuestions();
        readData();
        // Written after readData, so the label shows the restored values and replaces the text
        // readData set.
        dbgText.setText("SoundOn : " + config.getSpeakerON() + " level : " + config.getDifficultyLevel());


        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // center the layout
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);


        MyAd.SetAD(findViewById(R.id.adView));
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");



        btnSettings.setBackgroundResource(R.drawable.settings3_pink_bl_tr);
        btnQuiz.setBackgroundResource(R.drawable.training_tr);
        btnGame.setBackgroundResource(R.drawable.game_tr);
        btnScore.setBackgroundResource(R.drawable.score_tr);
        btnClear.setBackgroundResource(R.drawable.rubber_tr);




    }



    /**
     * Round-trips the Integer 10 through a separate file in the app's files directory and prints
     * the value read back. A failure in either step is printed to standard error and does not stop
     * the other step.
     */
    public void testInputOutput(){

        String filePath2 = getFilesDir().getPath() + "/save_inputoutput.bin";

        File file = new File(filePath2);
        int var = 10;
        int vari=0;

        try (FileOutputStream fos = new FileOutputStream(file);
             ObjectOutputStream out = new ObjectOutputStream(fos)) {
            out.writeObject(var);


        }catch(Exception ex) {
            System.err.println("failed to write " + filePath + ", " + ex);
        }


        try (FileInputStream fis = new FileInputStream(file);
             ObjectInputStream in = new ObjectInputStream(fis)) {
            vari = (Integer) in.readObject();
            System.out.println(vari);


        } catch (Exception ex) {
            System.err.println("failed to read " + filePath + ", " + ex);
        }
    }




    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mAdView != null) {
            mAdView.resume();
        }

        // Saves the current state first; readData then reloads the file, and a PersistantData
        // found there replaces the settings and statistics in memory.
        SerializeData.saveObject();
        // if savers filePath exists, overwrite constructor with serialised data
        readData();

    }



    @Override
    protected void onPause() {
        super.onPause();


        if (mAdView != null) {
            mAdView.pause();
        }

        // Saves only when SerializeData reports that a save is needed; onStop applies the same
        // check.
        if(SerializeData.checkSaveCondition()){
            SerializeData.saveObject();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }

    }


    @Override
    protected void onStop() {
        super.onStop();

        Log.v( "I am in onStop " , "");
        if( SerializeData.checkSaveCondition()) {
            SerializeData.saveObject();
        }

    }



    @Override
    public void onClick(View v) {
    }


    public void onQuiz(View  v){
        activityMathQCategories =  new Intent(getApplicationContext(), QuestionCategoryActivity.class);
        startActivity(activityMathQCategories);
    }

    public void onScores(View  v){
        activityScores =  new Intent(getApplicationContext(), ScrollExample.class);
        startActivity(activityScores);
    }
    public void onConfigSettings(View  v){
        activityConfiguration = new Intent(getApplicationContext(), ConfigurationActivity.class);
        startActivity(activityConfiguration);
    }

    public void onGame(View  v){

        Intent intent = new Intent(getApplicationContext(), MathQuestionsActivity.class);
        // Marks this launch as a game round under the key someuniquename, while the quiz path goes
        // through the category screen instead.
        intent.putExtra("someuniquename", "Game");
        startActivity(intent);
    }

    Intent activityScores;
    Intent activityMathQCategories;
    Intent activityConfiguration;
    public void passingValueToActivity() {

        Intent activityMathQCategories = new Intent(getApplicationContext(), QuestionCategoryActivity.class);

    }

    public void passingValueToActivityMathQuestions() {

        Intent activityMathQuestion = new Intent(getApplicationContext(), MathQuestionsActivity.class);
        activityMathQuestion.putExtra("someuniquename", "value");

    }


    /**
     * Asks for confirmation first. Only Yes calls clearHistory, and No or cancelling changes
     * nothing.
     */
    public void onClearHistory(View v){

        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_TRADITIONAL);
        builder.setMessage("Your Training progress will be lost. Are you sure to clean the history ?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        clearHistory();
                        dialog.cancel();
                    }
                });

        builder.setNegativeButton("No",

                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }


    /**
     * Zeroes the live statistics and, when saved data has been loaded, resets pd's stored settings
     * copies and its own statistics. When readData has set mathStat to pd.stat, both calls reach
     * the same object. Configuration's static fields are not touched here.
     */
    public void clearHistory(){
        if(MathQuestionsActivity.mathStat != null) {
            MathQuestionsActivity.mathStat.setResultsToZero();
        }
        if(pd != null){
            pd.clearHistory();
        }

    }

    PersistantData pd;
    public  void readData(){
        Object saved = loadSerializedObject();
        // A missing or unreadable file makes loadSerializedObject return null, which fails this
        // test, so the defaults from config's construction stay in place.
        if (saved instanceof PersistantData) {
            pd = (PersistantData)saved;
            if (pd.stat != null) {
                MathQuestionsActivity.mathStat = pd.stat;
            }

            // Assigned by reference, so Statistics and pd then share the same array objects.
            Statistics.mathResults = pd.mathResults;
            Statistics.bestGameResults = pd.bestIndexResults;
            Statistics.bestScore = pd.bestScores;
            if(pd.config != null){
                config = pd.config;
                // Java serialization does not write static fields, so the deserialized
                // Configuration carries no settings of its own. These setters write the pd copies,
                // taken when the PersistantData was built, back into the static fields. For
                // example, a save made with level 2 and 40 questions restores level 2 and 40 over
                // the class-load defaults of 0 and 30.
                config.setDifficultyLevel(pd.pdDifficultyLevel);
                config.setNTestQuestions(pd.pdNTestQuestions);
                config.setSpeakerON(pd.pdSspeakerON);
                config.setTimerON(pd.pdtimerON);
                config.setNGameTimeSecs(pd.NGameTimeSecs);


            }
            dbgText.setText("PDSoundOn : " + config.getSpeakerON() + " PDlevel : " + config.getDifficultyLevel());
        }
    }

    /**
     * Any exception, such as a missing file, a corrupt stream or an unknown class, yields null.
     * Try-with-resources closes both streams in every case.
     */
    public Object loadSerializedObject() {
        try (FileInputStream fis = new FileInputStream(new File(MainActivity.filePath));
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            return ois.readObject();
        } catch(Exception ex) {
            return null;
        }
    }



    /**
     * A native method that is implemented by the 'native-lib' native library,
     * which is packaged with this application.
     */
    public native String stringFromJNI();
}
