/*
 * Shows one button per arithmetic category, each with its background image, plus a banner ad, and
 * launches MathQuestionsActivity for the chosen operator. Each category handler turns a constant
 * of MathQuestionsActivity.OP into its ordinal and passes it, with an operator string, to
 * openMathQuestions. That method compares the configured test length with the answered count
 * stored in the shared statistics for that operation at the current difficulty. When the quiz is
 * complete, it asks before clearing those counters and restarting; otherwise it starts the quiz at
 * once. The operator string reaches the next screen as the string extra "someuniquename".
 */
package com.training.mathkidz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdView;

public class QuestionCategoryActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate by id lookup, and each one gets its background drawable there, so they
     * are null before onCreate runs.
     */
    Button addBtn,SubBtn,MulBtn,DivBtn,MixBtn;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questioncategories);
        AdView bannerAdView = findViewById(R.id.adView);
        MyAd.SetAD(bannerAdView);

        addBtn = findViewById(R.id.AdditionBtn);
        SubBtn = findViewById(R.id.SubtractionBtn);
        MulBtn = findViewById(R.id.MultiplicationBtn);
        DivBtn = findViewById(R.id.DivisionBtn);
        MixBtn = findViewById(R.id.MixBtn);



        addBtn.setBackgroundResource(R.drawable.add_gr_tr);
        SubBtn.setBackgroundResource(R.drawable.minus_y_tr);
        MulBtn.setBackgroundResource(R.drawable.add_mul_tr);
        DivBtn.setBackgroundResource(R.drawable.division_g_tr);
        MixBtn.setBackgroundResource(R.drawable.base_circle_mix_tr);

        passingValueToActivityMathQuestions();
    }



    public void openMathQuestionsAddition(View view) {
        // The ordinal is used twice: as the operation index into the shared statistics and as the
        // index into MathQuestionsActivity.opNames for the completion message. The enum order
        // therefore has to line up with both tables.
        int op = MathQuestionsActivity.OP.PLUS.ordinal();
        openMathQuestions(view,"+",op);
    }

    public void openMathQuestionsMultiplication(View view) {
        int op = MathQuestionsActivity.OP.MUL.ordinal();
        openMathQuestions(view,"x",op);
    }

    public void openMathQuestionsSubstraction(View view) {
        int op = MathQuestionsActivity.OP.MINUS.ordinal();
        openMathQuestions(view,"-",op);

    }

    public void openMathQuestionsDivision(View view) {
        int op = MathQuestionsActivity.OP.DIV.ordinal();
        openMathQuestions(view,"/",op);
    }



    /**
     * Mix passes the word "Mix" rather than a single symbol as the operator extra.
     */
    public void openMathQuestionsMix(View view) {
        int op = MathQuestionsActivity.OP.MIX.ordinal();
        openMathQuestions(view,"Mix",op);

    }
    /**
     * Launches the quiz directly, passing only the operator string. It does no completion check
     * and no statistics reset.
     */
    public void openMathQuestions(View view, String optr)
    {
        activityMathQuestions = new Intent(getApplicationContext(),MathQuestionsActivity.class);
        activityMathQuestions.putExtra("someuniquename", optr);
        startActivity(activityMathQuestions);
    }

    /**
     * Chooses between a direct start and a restart prompt. For example, with 20 test questions and
     * 20 already answered for this op and level, the dialog appears; with 19 answered, the quiz
     * opens directly. A configured test length of 0 skips the check, so the quiz always opens.
     */
    public void openMathQuestions(View view, final String optr, final int op)
    {
        int nTestQuestions = MainActivity.config.getNTestQuestions();
        int completeQuestions = MathQuestionsActivity.mathStat.getMathResults_ANS_INDEX(op,MainActivity.config.getDifficultyLevel());
        if(nTestQuestions!=0 && completeQuestions >= nTestQuestions)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The message indexes opNames by op and levelNames by the current difficulty, so both
            // arrays need an entry for every value that can reach here.
            builder.setMessage( MathQuestionsActivity.opNames[op]+ " Quiz of "+ MathQuestionsActivity.levelNames[MainActivity.config.getDifficultyLevel()]+" complexity is completed. Do you want to Practice again ?");
            builder.setCancelable(true);
            builder.setPositiveButton(
                    "Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            //  Action for 'Yes' Button: reset the category and start again
                            MathQuestionsActivity.mathStat.setCategoryResultZero(op,MainActivity.config.getDifficultyLevel());

                            activityMathQuestions = new Intent(getApplicationContext(),MathQuestionsActivity.class);
                            activityMathQuestions.putExtra("someuniquename", optr);
                            startActivity(activityMathQuestions);

                            dialog.cancel();
                        }
                    });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining only closes the dialog, and the stored results for the category
                    // stay as they were.
                    dialog.cancel();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();

        }
        else
        {
            activityMathQuestions = new Intent(getApplicationContext(),MathQuestionsActivity.class);
            activityMathQuestions.putExtra("someuniquename", optr);
            startActivity(activityMathQuestions);
        }
    }






    /**
     * Shared by every launch path and overwritten on each launch, so it only ever holds the most
     * recently built quiz intent.
     */
    Intent activityMathQuestions;
    public void passingValueToActivityMathQuestions(){};

}
