/*
 * Settings screen that reads and writes the static fields of Configuration directly, so each
 * change takes effect app-wide as soon as it is made. The game time is stored on every edit, the
 * question count only when Enter is pressed, the sound flag on each checkbox click and the
 * difficulty on each spinner selection. A question count lower than an already answered count for
 * some operation and level is held back behind a confirmation dialog. That dialog's Yes button
 * zeroes the shared statistics in MathQuestionsActivity.mathStat before storing the count. The
 * share button opens a chooser for a plain-text message.
 */
package com.training.mathkidz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ShareActionProvider;
import android.widget.Spinner;

public class ConfigurationActivity extends AppCompatActivity {

    EditText edText;
    EditText edTime;
    CheckBox soundOn;
    public static Spinner spinner;
    ArrayAdapter<CharSequence> adapter;
    Button btn;
    Button btnShare;


    private ShareActionProvider mShareActionProvider;//Android Button

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuration);

        btnShare = findViewById(R.id.btnShare);
        btnShare.setBackgroundResource(R.drawable.share_tr);

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareIt();
            }
        });


        edText = findViewById(R.id.nQuestionsInput);
        // The fields start from the current static values, so reopening the screen shows the last
        // stored settings.
        edText.setText(Integer.toString(Configuration.NTestQuestions));

        edTime = findViewById(R.id.nGameTimeInput);
        edTime.setText(Integer.toString(Configuration.NGameTimeSecs));

        soundOn = findViewById(R.id.soundCheckBox);


        soundOn.setChecked(Configuration.speakerON);
        soundOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Is the view now checked?
                boolean checked = ((CheckBox) view).isChecked();
                if(checked){
                    Configuration.speakerON = true;

                }else
                    Configuration.speakerON = false;

            }
        });

        /** Register a Listener object to handle the event when
         * the text changed in the EditText */
        edText.addTextChangedListener(new TextWatcher() {
            /** required by the system when overriding */
            public void afterTextChanged(Editable s) {

                // get the string in the EditText and find its length
                if(edText.getText().toString().length() > 0){

                }

            }

            /** required by the system when overriding */
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            /** required by the system when overriding */
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });


        edText.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // the delete key clears the whole field
                if ((keyCode == KeyEvent.KEYCODE_DEL)) {
                    // The key code is matched regardless of action, so both the press and the
                    // release of Delete clear the whole field. The stored count stays unchanged
                    // until a new number is confirmed with Enter.
                    edText.setText("");
                }
                // Only the key-down Enter is handled, so one press applies the value once.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_ENTER) {
                    //Perform action for the Enter key
                    String text = edText.getText().toString();
                    int Nquestion=0;

                    // Empty or non-numeric text, or a number beyond int range, throws
                    // NumberFormatException and leaves NTestQuestions unchanged.
                    try {
                        Nquestion = Integer.parseInt(text);
                        // Example: with 25 questions already answered for some operation and
                        // level, entering 20 opens the dialog and stores nothing until Yes is
                        // pressed. Entering 40 stores 40 at once.
                        if (text.length() > 0 && checkSmallerThanAttemptedQuestions(Nquestion)) {
                            setClearHistory(text);
                        } else if (text.length() > 0) {

                            Configuration.NTestQuestions = Integer.parseInt(text);
                        }
                    }
                    catch(NumberFormatException e)
                    {

                    }

                }
                // Returning false lets the EditText still handle the key itself, so typed
                // characters still appear.
                return false;
            }
        });


        // Applied on every edit, with no Enter needed. Typing 120 stores 1, then 12, then 120.
        // Negative values, and numbers too large for an int, are not stored.
        edTime.addTextChangedListener(new TextWatcher() {
            /** required by the system when overriding */
            public void afterTextChanged(Editable s) {

                // get the string in the EditText and find its length
                String text = edTime.getText().toString();
                if(text.length() > 0){
                    try {
                        if(Integer.parseInt(text) >= 0 )
                            Configuration.NGameTimeSecs =  Integer.parseInt(text);
                    }
                    catch(NumberFormatException e)
                    {

                    }
                }

            }

            /** required by the system when overriding */
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            /** required by the system when overriding */
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });


        edTime.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // the delete key clears the whole field
                if ((keyCode == KeyEvent.KEYCODE_DEL)) {
                    // This clears the whole field in the same way as the question count. The empty
                    // text that results is ignored by the time watcher above, so NGameTimeSecs
                    // keeps its last value.
                    edTime.setText("");
                }
                return false;
            }
        });

        // -1 is the static field's value before any Configuration has been constructed. It is
        // replaced by 0 so the stored level matches the spinner's default position 0.
        if(Configuration.difficultyLevel == -1){
            Configuration.difficultyLevel = 0;
            setSpinner();

        }else{
            setSpinner();
            // Spinner positions equal level numbers, so the stored level doubles as the position
            // to show.
            spinner.setSelection(Configuration.difficultyLevel);
        }

    }


    /**
     * Returns true when val is below the answered-question count at getMathResults_ANS_INDEX for
     * any operation and difficulty level. The break only leaves the inner loop, but once retVal is
     * true nothing resets it. MathQuestionsActivity.mathStat is read without a null check, so it
     * must exist when Enter is pressed.
     */
    public boolean checkSmallerThanAttemptedQuestions(int val){

        boolean retVal= false;
        int op =0, diff = 0;
        for( op=0; op< Statistics.N_OPERATIONS; op++){// around 6 operations
            for( diff=0; diff< Statistics.N_DIFFICULTY_LEVEL; diff++){// around 3 difficulty levels
                if(val < MathQuestionsActivity.mathStat.getMathResults_ANS_INDEX(op , diff) ){
                    retVal = true;
                    break;
                }
            }

        }


        return retVal;

    }




    /**
     * The Enter handler has already parsed val successfully, so this parse does not throw on that
     * path. The statistics are zeroed first, so the new, smaller count no longer sits below any
     * answered count.
     */
    public void clearHistory(String val){
        if(MathQuestionsActivity.mathStat != null) {
            MathQuestionsActivity.mathStat.setResultsToZero();
        }

        Configuration.NTestQuestions = Integer.parseInt(val);

    }

    /**
     * val is final so the anonymous Yes listener can capture it. Only Yes stores the new count.
     * No, or cancelling the dialog, leaves the statistics and NTestQuestions unchanged while the
     * field keeps the typed text.
     */
    public void setClearHistory(final String val){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("New set number is smaller than your already answered questions. Your Training progress will be lost. " +
                "Are you sure to set the new number of quiz questions ?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        clearHistory(val);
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


    public void shareIt()
    {
        // ACTION_SEND with type text/plain lets any app that accepts plain text receive the
        // subject and store link. createChooser makes the user pick the app each time.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        sharingIntent.putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=com.training.kidsmathgame");

        startActivity(Intent.createChooser(sharingIntent, "Share via"));

    }

    /**
     * The intent is forwarded only when a provider is set; while the provider is null, the call
     * does nothing.
     */
    private void setShareIntent(Intent shareIntent) {
        if (mShareActionProvider != null) {
            mShareActionProvider.setShareIntent(shareIntent);
        }

    }

    /**
     * Binds the spinner to the difficulty_level string array, using the green item layout for both
     * the closed view and the drop-down.
     */
    public void setSpinner(){

        spinner = findViewById(R.id.levelListSpinner);

        adapter = ArrayAdapter.createFromResource(this, R.array.difficulty_level,R.layout.spinner_item_color_green);
        adapter.setDropDownViewResource(R.layout.spinner_item_color_green);
        spinner.setAdapter(adapter);


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id){
                // On selecting a spinner item
                switch (pos){
                    case 0:
                        Configuration.difficultyLevel = 0;
                        MainActivity.config.difficultyLevel = 0;
                        break;

                    case 1:
                        Configuration.difficultyLevel = 1;
                        MainActivity.config.difficultyLevel = 1;
                        break;

                    case 2:
                        Configuration.difficultyLevel = 2;
                        MainActivity.config.difficultyLevel = 2;
                        break;

                    default:
                        break;

                }

            }

            public void onNothingSelected(AdapterView<?> parent){
                // Do nothing.
            }

        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so this activity adds no menu entries.
        return true;

    }

}
