/*
 * Runs one arithmetic quiz screen: the operator extra from the launching intent selects a fixed
 * operation, a random mix, or a timed game, and three difficulty levels set the number ranges.
 * Each question goes through startQuestioning. It resets the four answer boxes, draws operands,
 * writes them to the screen, reads them back to compute the result, fills the boxes with distinct
 * distractors and puts the result in a random slot. A tap goes to checkAnswer, which colours the
 * choice and records it in the static mathStat counters, keyed by operation and level. It then
 * waits for Next or, in game mode, for a short delay. In game mode a countdown keeps its remaining
 * milliseconds in curTick so it can continue across pause and resume, and it ends with a score
 * dialog.
 */
package com.training.mathkidz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class MathQuestionsActivity extends AppCompatActivity {

    /**
     * Ordinals 0 to 2 index levelNames and the level dimension of mathStat, and are the values
     * stored in Configuration.difficultyLevel.
     */
    enum LEVEL
    {
        LOW, MEDIUM, HIGH
    }
    /**
     * Ordinals are stored in statOp and used as the operation index for mathStat and opNames; with
     * MIX and GAME, generateQuestion picks a random operator for each question.
     */
    enum OP
    {
        PLUS, MINUS, DIV,
        MUL, MIX, GAME
    }
    enum statIndex{
        TOTAL_INDEX, ANS_INDEX,
        TRUE_INDEX,   FALSE_INDEX
    }
    static public String[] levelNames = { "Low", "Medium", "High"};
    static public String[] opNames ={"Addition", "Subtraction", "Division",
            "Multiplication", "MIX"};

    /**
     * Being static, the counters are shared by every instance and outlive a recreated activity in
     * the same process; onNextClick and check_nAnsweredQuestions compare them against the
     * configured question count.
     */
    static public Statistics mathStat =  new Statistics();

    ImageView iv_coin;
    TextView firstNum;
    TextView secondNum;
    TextView operator;
    private TextView m_timerTV;
    CountDownTimer GameTimer;
    CountDownTimer nextQuestionDelay;
    private TextView next;
    private TextView ans1;
    private TextView ans2;
    private TextView ans3;
    private TextView ans4;

    private TextView lowLevelTxt;
    private TextView medLevelTxt ;
    private TextView highLevelTxt;
    private TextView debugText;
    /**
     * Holds the four answer boxes in slot order 0 to 3, matching the indices of answers and the
     * argument passed to checkAnswer.
     */
    private ArrayList<TextView> textVList = new ArrayList<TextView>();
    private ArrayList<TextView> LevelVList = new ArrayList<TextView>();

    /**
     * Options for the current question by slot; generateRandomAnswers fills it with distractors
     * and setAnswer writes the correct result into one slot.
     */
    int[] answers = {1, 2, 3, 4};
    /**
     * Stays -1 unless getDataFromActivity recognises the operator extra.
     */
    int statOp = -1;
    /**
     * Largest operand each generator may draw, inclusive; these initial values equal the low
     * level, and the set*DifficultySetting methods overwrite them.
     */
    int addMax = 10;
    int subMax = 10;
    int mulMax = 5;
    int divMax = 5;
    /**
     * Set by computeAnswer; curCorrectAnsIndex is the slot setAnswer placed it in, used to
     * highlight it after a wrong pick.
     */
    int curCorrectAns = 0;
    int curCorrectAnsIndex = 0;
    /**
     * Operands of the current question: f1 is shown first and s1 second, while f2 and s2 are only
     * ever reset to 0 by the generators.
     */
    int f1 = 0;
    int f2 = 0;
    int s1 = 0;
    int s2 = 0;
    /**
     * When true, generateQuestion draws a new operator for every question instead of keeping the
     * one from the intent.
     */
    boolean mixOp = false;
    int curLevel = 0;

    AudioManager audioManager;
    public MediaPlayer mp1;
    boolean lSpeakerOn = false;
    String curOp;
    /**
     * True from a tap on an answer until onNextClick consumes it, so Next acts only once per
     * answered question.
     */
    boolean bOptionSelected = false;
    boolean bAtomUpdateProcess = false;

    /**
     * Remaining milliseconds from the latest countdown tick; 0 means no tick has happened yet, and
     * startGameTimer then uses the full configured time.
     */
    long curTick = 0;

    private int editbox_corner_color;


    /**
     * Builds the screen and starts the first question. getDataFromActivity must run after the
     * views are found, because it writes the operator sign and, in game mode, disables the level
     * labels and starts the timer. It must also run before the level setters, because they read
     * statOp to choose between dimming and highlighting labels.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_math_questions);

        AdView mAdView = findViewById(R.id.adView);
        MyAd.SetAD(mAdView);

        iv_coin = findViewById(R.id.coinImage);
        firstNum = findViewById(R.id.FirstNumberTxt);
        secondNum = findViewById(R.id.SecondNumberTxt);
        operator = findViewById(R.id.ArithmaticSignTxt);
        m_timerTV = findViewById(R.id.timerText);
        next = findViewById(R.id.NextBtn);
        ans1 = findViewById(R.id.answerText1);
        ans2 = findViewById(R.id.answerText2);
        ans3 = findViewById(R.id.answerText3);
        ans4 = findViewById(R.id.answerText4);
        textVList.add(ans1);
        textVList.add(ans2);
        textVList.add(ans3);
        textVList.add(ans4);

        lowLevelTxt = findViewById(R.id.lowLvlText);
        medLevelTxt = findViewById(R.id.medLvlText);
        highLevelTxt = findViewById(R.id.highLvlText);
        LevelVList.add(lowLevelTxt);
        LevelVList.add(medLevelTxt);
        LevelVList.add(highLevelTxt);
        debugText = findViewById(R.id.debugText);
        mixOp = false;
        lowLevelTxt.setTextColor(Color.YELLOW);
        lowLevelTxt.setEnabled(true);
        medLevelTxt.setTextColor(Color.YELLOW);
        medLevelTxt.setEnabled(true);
        highLevelTxt.setTextColor(Color.YELLOW);
        highLevelTxt.setEnabled(true);

        highLevelTxt.setVisibility(View.VISIBLE);
        medLevelTxt.setVisibility(View.VISIBLE);
        lowLevelTxt.setVisibility(View.VISIBLE);

        getDataFromActivity();

        // -1 means no level has been chosen yet, so the quiz opens at the low level.
        if( Configuration.difficultyLevel == -1) {
            curLevel = LEVEL.LOW.ordinal();
        }
        else {
            curLevel = Configuration.difficultyLevel;
        }

        switch( curLevel ) {
            case 0: setLowDifficultySetting(); break;
            case 1: setMediumDifficultySetting(); break;
            case 2: setHighDifficultySetting(); break;
            // An unknown level falls back to 0 without calling a setter; the field initialisers
            // already hold the low ranges, so only the label colours differ.
            default: curLevel = 0;
        }

        setDebugText (statOp, curLevel);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mp1 = MediaPlayer.create(this, R.raw.wrongsmall);
        lSpeakerOn = Configuration.speakerON;
        // The wrong-answer sound is played very quietly when the speaker setting is on and at zero
        // volume otherwise, rather than being skipped.
        if(lSpeakerOn)
            mp1.setVolume(0.05f, 0.05f);
        else
            mp1.setVolume(0, 0);

        // Short pause before the next game question
        nextQuestionDelay = new CountDownTimer(200,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                startQuestioning();
            }
        };
        startQuestioning();



    }



    /**
     * Switches to the high level, with operands up to 1000 for addition and subtraction and up to
     * 20 for multiplication and division. It stores the level in Configuration.difficultyLevel,
     * which onCreate reads to pick the starting level.
     */
    public void setHighDifficultySetting() {

        // In game mode the level labels are disabled, so the other two levels are dimmed with a
        // shadow instead of being recoloured as a selection.
        if( statOp == OP.GAME.ordinal()) {
            lowLevelTxt.setTextColor(Color.DKGRAY);
            lowLevelTxt.setShadowLayer(0.6f, 3, 3 , Color.WHITE);

            medLevelTxt.setTextColor(Color.DKGRAY);
            medLevelTxt.setShadowLayer(0.6f, 3, 3, Color.WHITE);
        }
        else
        {
            highLevelTxt.setTextColor(Color.YELLOW);
            medLevelTxt.setTextColor(Color.LTGRAY);
            lowLevelTxt.setTextColor(Color.LTGRAY);
        }

        curLevel = LEVEL.HIGH.ordinal();
        Configuration.difficultyLevel = curLevel;
        addMax = 1000;
        subMax = 1000;
        mulMax = 20;
        divMax = 20;
    }
    /**
     * Applies the ranges and warns if this operation and level already reached the question limit.
     * It then refreshes the counters, resets the button text from BACK to NEXT and draws a fresh
     * question.
     */
    public void onHighClick(View view) {

        setHighDifficultySetting();

        check_nAnsweredQuestions( statOp, curLevel );
        setDebugText(statOp, curLevel);
        next.setText("NEXT");
        startQuestioning();
    }

    /**
     * Medium level: operands up to 100 for addition and subtraction, up to 12 for multiplication
     * and division.
     */
    public void setMediumDifficultySetting() {

        if( statOp == OP.GAME.ordinal()) {
            lowLevelTxt.setTextColor(Color.DKGRAY);
            lowLevelTxt.setShadowLayer(0.6f, 3, 3 , Color.WHITE);

            highLevelTxt.setTextColor(Color.DKGRAY);
            highLevelTxt.setShadowLayer(0.6f, 3, 3 , Color.WHITE);
        }
        else
        {
            highLevelTxt.setTextColor(Color.LTGRAY);
            medLevelTxt.setTextColor(Color.YELLOW);
            lowLevelTxt.setTextColor(Color.LTGRAY);
        }


        curLevel = LEVEL.MEDIUM.ordinal();
        Configuration.difficultyLevel = curLevel;
        addMax = 100;
        subMax = 100;
        mulMax = 12;
        divMax = 12;
    }
    public void onMediumClick(View view) {

        setMediumDifficultySetting();

        check_nAnsweredQuestions( statOp, curLevel );
        setDebugText(statOp, curLevel);
        next.setText("NEXT");
        startQuestioning();

    }

    /**
     * Low level: operands up to 10 for addition and subtraction, up to 5 for multiplication and
     * division.
     */
    public void setLowDifficultySetting() {
        if( statOp == OP.GAME.ordinal()) {
            medLevelTxt.setTextColor(Color.DKGRAY);
            medLevelTxt.setShadowLayer(0.6f, 3, 3, Color.WHITE);

            highLevelTxt.setTextColor(Color.DKGRAY);
            highLevelTxt.setShadowLayer(0.6f, 3, 3, Color.WHITE);

        }
        else
        {
            highLevelTxt.setTextColor(Color.LTGRAY);
            medLevelTxt.setTextColor(Color.LTGRAY);
            lowLevelTxt.setTextColor(Color.YELLOW);
        }

        curLevel = LEVEL.LOW.ordinal();
        Configuration.difficultyLevel = curLevel;

        addMax = 10;
        subMax = 10;
        mulMax = 5;
        divMax = 5;
    }

    /**
     * Offers to practise again once the answered count for this operation reaches the configured
     * number of test questions; a configured number of 0 means no limit, so nothing is shown. Yes
     * zeroes that category's counters and refreshes the text, No leaves them as they are.
     */
    public void check_nAnsweredQuestions( int Opindex, int Lindex ) {

        int nQuestions = MainActivity.config.getNTestQuestions();
        int AnsQue = mathStat.getMathResults_ANS_INDEX(Opindex, MainActivity.config.getDifficultyLevel());

        if( nQuestions !=0 && AnsQue >= nQuestions ) {

            AlertDialog.Builder builder= new AlertDialog.Builder(this);
            builder.setMessage( opNames[Opindex]+" Quiz of " + levelNames[Lindex] + " complexity is completed. Do you want to Practice again ?" );
            builder.setCancelable(true);

            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                    mathStat.setCategoryResultZero(Opindex,
                            MainActivity.config.getDifficultyLevel());
                    setDebugText(Opindex, Lindex);
                    dialog.cancel();
                }
            });

            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();

                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }
    public void onLowClick(View view) {

        setLowDifficultySetting();

        check_nAnsweredQuestions(statOp, curLevel);
        setDebugText(statOp, curLevel);
        next.setText("NEXT");

       startQuestioning();

    }
    /**
     * Missing extras give an empty string, which matches no case and leaves statOp at -1 and curOp
     * empty.
     */
    void getDataFromActivity(){

        Bundle extras = getIntent().getExtras();
        String stroperator = "";
        if (extras != null) {
            stroperator = extras.getString("someuniquename");
        }else{
            stroperator = "";
        }

        curOp = stroperator;

        switch (stroperator){

            case "+":
                operator.setText("+");
                statOp = OP.PLUS.ordinal();
                break;
            case "-":
                operator.setText("-");
                statOp = OP.MINUS.ordinal();
                break;
            case "/":
                // Division is displayed as ÷ but curOp keeps "/", which is the value
                // generateQuestion and computeAnswer compare against.
                operator.setText("÷");
                statOp = OP.DIV.ordinal();
                break;
            case "x":
                operator.setText("x");
                statOp = OP.MUL.ordinal();
                break;
            case "Mix":
                mixOp = true;
                statOp = OP.MIX.ordinal();
                break;
            // The game starts its countdown here and clears the game counters for all three
            // levels, so each game begins from zero.
            case "Game": {
                MainActivity.config.setTimerON(true);
                startGameTimer();

                mixOp = true;
                statOp = OP.GAME.ordinal();
                initializeGameSettings();
                break;
            }


        }
    }
    /**
     * Example: with a configured 60 seconds and no tick yet the timer runs 61 s; after a pause at
     * curTick 12400 it restarts with 12400/1000 + 1 = 13 s, so the partial second is rounded up
     * rather than lost.
     */
    void startGameTimer(){
        if( curTick == 0 )
            startTimer( MainActivity.config.getNGameTimeSecs()+1);
        else
            startTimer( (int) (curTick/1000) +1 );
    }
    /**
     * Disables the level labels so the level cannot change during a game.
     */
    public void initializeGameSettings(){

        lowLevelTxt.setEnabled(false);
        medLevelTxt.setEnabled(false);
        highLevelTxt.setEnabled(false);

        mathStat.setCategoryResultZero(OP.GAME.ordinal(), LEVEL.LOW.ordinal());
        mathStat.setCategoryResultZero(OP.GAME.ordinal(), LEVEL.MEDIUM.ordinal());
        mathStat.setCategoryResultZero(OP.GAME.ordinal(), LEVEL.HIGH.ordinal());
    }
    /**
     * Order matters: computeAnswer, called from generateRandomAnswers, parses the operands back
     * out of the text views, so setQuestions must run first. setAnswer must follow the distractors
     * so it overwrites one of them with the correct result.
     */
    public void startQuestioning() {

        initializeAnswers();
        generateQuestion();
        setQuestions();
        generateRandomAnswers();
        setAnswer();
        setAllAnswersClickable(true);
        bOptionSelected = false;
        next.setVisibility(View.INVISIBLE);
    }

    public void initializeAnswers()
    {
        for( int i = 0; i < answers.length; i++)
        {
            textVList.get(i).setBackgroundResource(R.drawable.editbox_corner_color );
            textVList.get(i).setTextColor(Color.WHITE);
            textVList.get(i).setText("");
            textVList.get(i).setEnabled(true);
        }
    }

    /**
     * Each branch rewrites f1 and s1; a curOp matching no branch leaves the previous question's
     * operands in place.
     */
    public void generateQuestion() {

        if (mixOp) {
            List<String> opList = new ArrayList<String>(Arrays.asList("+","-","x","/"));
            // Math.random() is below 1, so the index is 0 to 3 and each operator is equally
            // likely.
            curOp =opList.get((int) (Math.random() * opList.size()));
            operator.setText(curOp);
            if (curOp.equals("/")) operator.setText("÷");
        }

        if (curOp.equals("+")) {
            generateQuestionPlus();
        } else if (curOp.equals("x")) {
            generateQuestionMultiplication();
        } else if (curOp.equals("-")) {
            generateQuestionMinus();
        } else if (curOp.equals("/")) {
            generateQuestionDiv();
        }
    }

    /**
     * f1 is 1..subMax and s1 is 1..f1, so the difference is never negative; for example f1 = 7
     * allows s1 from 1 to 7 and answers 0 to 6.
     */
    public void generateQuestionMinus() {

        Random r = new Random();
        f1 = 0;
        f2 = 0;
        s1 = 0;
        s2 = 0;
        int max = subMax;
        f1 = r.nextInt(max) + 1;
        s1 = 1 + r.nextInt(f1);
    }

    /**
     * Builds the question backwards from a divisor and a quotient, both 1..divMax. For example
     * divisor 4 and quotient 3 give 12 ÷ 4 with answer 3, and at the low level the largest
     * dividend is 5 × 5 = 25.
     */
    public void generateQuestionDiv() {

        Random r = new Random();
        f1 = 0;
        f2 = 0;
        s1 = 0;
        s2 = 0;
        int max = divMax;
        int divisor = 1 + r.nextInt(max);
        int quotient = 1 + r.nextInt(max);
        r.nextInt(max);
        // Dividend is a multiple of the divisor so the division is exact
        f1 = quotient * divisor;

        r.nextInt(f1);
        s1 = divisor;
    }

    /**
     * Both addends are 1..addMax, so the sum ranges from 2 to twice addMax.
     */
    public void generateQuestionPlus() {
        Random r = new Random();
        f1 = 0;
        f2 = 0;
        s1 = 0;
        s2 = 0;
        int max = addMax;
        f1 = r.nextInt(max) + 1;
        s1 = 1 + r.nextInt(max);
    }

    /**
     * Both factors are 1..mulMax; at the high level the largest product is 20 × 20 = 400.
     */
    public void generateQuestionMultiplication() {
        Random r = new Random();
        f1 = 0;
        f2 = 0;
        s1 = 0;
        s2 = 0;
        int max = mulMax;
        f1 = 1 + r.nextInt(max);
        s1 = 1 + r.nextInt(max);
    }
    public void setQuestions() {
        firstNum.setText(Integer.toString(f1));
        secondNum.setText(Integer.toString(s1));
    }

    /**
     * Picks a range around the correct result and fills answers with four distinct values from it
     * that exclude that result; the negative placeholders are overwritten because the helper
     * returns answers.length values.
     */
    public void generateRandomAnswers(){

        int crtAns = computeAnswer();

        Random r = new Random();
        int lowerBound = 1;
        int upperBound = 8;
        answers[0] = -1;
        answers[1] = -2;
        answers[2] = -3;
        answers[3] = -4 ;

        // A result of 0 skips the tailored ranges, which also keeps nextInt away from a zero
        // bound, and uses 1..8.
        if( curCorrectAns > 0 ) {

            if( curOp.equals("-") ) {
                // Subtraction uses 0 up to the result plus a random amount below five times
                // (result + 1), at least 8; e.g. result 3 draws from nextInt(20), giving an upper
                // bound of 3 to 22, raised to 8 if lower.
                upperBound = crtAns + r.nextInt((crtAns+1)*5);
                upperBound = Math.max( upperBound, 8 );
                lowerBound = 0;
                lowerBound = Math.min( lowerBound, 1);
            }
            else if (curOp.equals("+") || curOp.equals("x")) {

                // crtAns - nextInt(crtAns) lies in 1..crtAns and the upper bound in
                // crtAns..2*crtAns-1. When they are fewer than 8 apart, 1..8 is used: result 6
                // with draws 2 and 3 gives 4..9, only 5 apart, so 1..8 applies, while result 50
                // with draws 20 and 40 gives 30..90.
                lowerBound = crtAns - r.nextInt(crtAns);
                lowerBound = Math.max(lowerBound, 0);
                upperBound = crtAns + r.nextInt(crtAns);

                if(upperBound-lowerBound < 8) {
                    upperBound = 8;
                    lowerBound = 1;
                }
            }
            else if( curOp.equals("/") ) {
                // Division options are 1..divMax, the range the quotient came from; at the low
                // level that leaves exactly four values besides the correct quotient.
                upperBound = divMax;
            }
        }

        ArrayList<Integer> myList = getRandomNonRepeatingIntegers(answers.length,lowerBound, upperBound);
        for( int i = 0; i < myList.size(); i++) {
            answers[i] = myList.get(i);
        }
    }
    /**
     * Draws uniformly in min..max and rejects repeats and the current correct answer until size
     * values are collected. The range minus curCorrectAns must hold at least size values or the
     * loop does not end; the 1..8 fallback and the range checks above leave at least four.
     */
    public ArrayList<Integer> getRandomNonRepeatingIntegers(int size, int min, int max) {
        ArrayList<Integer> numbers = new ArrayList<Integer>();
        int r=  max-min+1;

        while (numbers.size() < size) {
            int random_int = (int) (((Math.random()) * r)) + min;
            if (numbers.contains(random_int) || random_int == curCorrectAns) continue;
            numbers.add(random_int);
        }
        return numbers;
    }

    /**
     * A random slot 0 to 3 has its distractor replaced; since distractors never equal
     * curCorrectAns, exactly one slot holds the correct value.
     */
    public void setAnswer() {

        Random r = new Random();
        curCorrectAnsIndex = r.nextInt(4);
        answers[curCorrectAnsIndex] = curCorrectAns;

        for( int i = 0; i < answers.length; i++)
        {
            String ans_str = Integer.toString(answers[i]);
           textVList.get(i).setText(ans_str);
        }
    }

    /**
     * Reads the operands from the on-screen text rather than f1 and s1, and stores the result in
     * curCorrectAns as a side effect. Integer division truncates, but the division generator makes
     * the dividend an exact multiple.
     */
    public int computeAnswer() {

        int op1 = Integer.parseInt(firstNum.getText().toString());
        int op2 = Integer.parseInt((secondNum.getText().toString()));
        int retAns = 0;

        switch(curOp)
        {
            case "+":
                retAns = op1 + op2;
                break;
            case "-":
                retAns = op1 - op2;
                break;
            case "x":
                retAns = op1 * op2;
                break;
            case "/":
                retAns = op1 / op2;
                break;

        }
        curCorrectAns = retAns;
        return retAns;
    }

    /**
     * Colours the tapped slot green or red, and on a miss also marks the correct slot green. It
     * records the result, then locks all four boxes until the next question. Game mode moves on
     * after the 200 ms delay; other modes reveal the Next button.
     */
    public void checkAnswer( int ans_index) {

        bOptionSelected = true;
        bAtomUpdateProcess = true;
        int user_ans = Integer.parseInt( textVList.get(ans_index).getText().toString());
        if( user_ans == curCorrectAns) {
            textVList.get(ans_index).setBackgroundResource(R.drawable.editbox_corner_color_green);
            flipcoin();
            updateStat(curLevel, statOp, true);
        }
        else {
            textVList.get(ans_index).setBackgroundResource(R.drawable.editbox_corner_color_red);
            textVList.get(curCorrectAnsIndex).setBackgroundResource(R.drawable.editbox_corner_color_green);
            mp1.start();
            updateStat(curLevel, statOp, false);
        }

        bAtomUpdateProcess = false;
        for( int i = 0; i < answers.length; i++)
        {
            textVList.get(i).setEnabled(false);
        }
        setAllAnswersClickable(false);
        ans1.setEnabled(false);
        ans2.setEnabled(false);
        ans3.setEnabled(false);
        ans4.setEnabled(false);
        if(statOp == OP.GAME.ordinal())
        {
            nextQuestionDelay.start();
        }
        else {
            next.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rewrites all four counters for this operation and level: total and answered always rise by
     * one, plus either the true or the false count. The parameters come in level-then-operation
     * order, while the Statistics calls take the operation first.
     */
    public void updateStat( int Lindex, int Opindex, boolean correct ) {

        if( correct ) {

            mathStat.setMathResults( mathStat.getMathResults_TOTAL_INDEX( Opindex, Lindex ) + 1,
                    mathStat.getMathResults_ANS_INDEX( Opindex, Lindex ) + 1,
                    mathStat.getMathResults_TRUE_INDEX( Opindex, Lindex ) + 1,
                    mathStat.getMathResults_FALSE_INDEX( Opindex, Lindex ),
                    Opindex, Lindex);

        }
        else {

            mathStat.setMathResults( mathStat.getMathResults_TOTAL_INDEX( Opindex, Lindex ) + 1,
                    mathStat.getMathResults_ANS_INDEX( Opindex, Lindex ) + 1,
                    mathStat.getMathResults_TRUE_INDEX( Opindex, Lindex),
                    mathStat.getMathResults_FALSE_INDEX( Opindex, Lindex ) + 1,
                    Opindex, Lindex);
        }

        setDebugText( Opindex, Lindex );

    }
    /**
     * Game mode shows only running counts; other modes also show the configured number of test
     * questions.
     */
    public void setDebugText( int Opindex, int Lindex ) {

        int nQuestions = MainActivity.config.getNTestQuestions();

        if (Opindex == OP.GAME.ordinal()) {
            int ansQue = mathStat.getMathResults_ANS_INDEX(Opindex, Lindex);

            debugText.setText(" Answered : "+
                    ansQue +
                    " True : " + mathStat.getMathResults_TRUE_INDEX(Opindex, Lindex) +
                    " False : " + mathStat.getMathResults_FALSE_INDEX(Opindex, Lindex));
        }
        else
            debugText.setText(" Total : "+ nQuestions +" Ans : "+
                    mathStat.getMathResults_ANS_INDEX(Opindex, Lindex) +
                " True : " + mathStat.getMathResults_TRUE_INDEX(Opindex, Lindex) +
                " False : " + mathStat.getMathResults_FALSE_INDEX(Opindex, Lindex));
    }

    /**
     * Spins the coin image one full turn about its vertical axis in 500 ms as feedback for a
     * correct answer.
     */
    public void flipcoin() {
        iv_coin.animate().rotationYBy(360f).setDuration(500).start();
    }

    /**
     * Clickability is separate from the enabled state; checkAnswer clears both, and
     * initializeAnswers restores only the enabled state, so startQuestioning calls this too.
     */
    public void setAllAnswersClickable( boolean clickable)
    {
        for( int i = 0; i < answers.length; i++)
        {
            textVList.get(i).setClickable(clickable);
        }
    }

    /**
     * Each handler passes its fixed slot index, matching the order of textVList.
     */
    public void onClickAnswer1(View view) {
        checkAnswer(0);
    }

    public void onClickAnswer2(View view) {
        checkAnswer(1);
    }

    public void onClickAnswer3(View view) {
        checkAnswer(2);
    }

    public void onClickAnswer4(View view) {
        checkAnswer(3);
    }
    public void onNextClick(View view) {

        // This runs only after an answer is chosen. When the answered count reaches the configured
        // number (a number of 0 sets none), the button turns into BACK. bOptionSelected is already
        // false by then, so the next press takes the finish branch.
        if(bOptionSelected) {
            bOptionSelected = false;

            int nQuestions = mathStat.getMathResults_ANS_INDEX(statOp,curLevel);

            if( MainActivity.config.getNTestQuestions() != 0 && nQuestions >= MainActivity.config.getNTestQuestions()){
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle("Finish");
                alertDialog.setMessage("You have finished the "+opNames[statOp]+
                        " questions with "+levelNames[curLevel]+" Complexity.");

                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                alertDialog.show();
                next.setText("BACK");

            }
            else
                startQuestioning();

        }
        else if( !bOptionSelected && next.getText().toString().equals("BACK")) {
            finish();
        }
    }
    /**
     * Volume keys are consumed on both press and release, so only ACTION_DOWN changes the volume
     * and the default key handling is skipped; all other keys go to the default dispatcher.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (action == KeyEvent.ACTION_DOWN) {
                    audioManager.adjustVolume(AudioManager.ADJUST_RAISE,
                            AudioManager.FLAG_PLAY_SOUND);
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_DOWN) {
                    audioManager.adjustVolume(AudioManager.ADJUST_LOWER,
                            AudioManager.FLAG_PLAY_SOUND);
                }
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }
    /**
     * Each call creates a new timer and replaces GameTimer; a previous timer keeps running unless
     * it was cancelled. Each one-second tick updates the label and curTick, which startGameTimer
     * uses to resume.
     */
    public void startTimer( int seconds) {

        GameTimer = new CountDownTimer(seconds*1000, 1000) {

            public void onTick(long millisUntilFinished) {
                m_timerTV.setText(millisUntilFinished/1000+ " sec");
                curTick = millisUntilFinished;
            }

            public void onFinish() {

                // Time is up, so the answer boxes are disabled and no further answers are counted.
                ans1.setEnabled(false);
                ans2.setEnabled(false);
                ans3.setEnabled(false);
                ans4.setEnabled(false);

                m_timerTV.setText("Time Finished!");

                int op = OP.GAME.ordinal();
                // The score is read for the level held in the shared configuration, not for
                // curLevel.
                int level = MainActivity.config.getDifficultyLevel();
                int answered = mathStat.getMathResults_ANS_INDEX(op, level);
                int correct = mathStat.getMathResults_TRUE_INDEX(op, level);

                // compute Score
                float maxScore = mathStat.getBestScore(level);
                float score = mathStat.computeScore(correct, answered, MainActivity.config.getNGameTimeSecs());

                // A score equal to the best does not replace it; only a strictly higher score is
                // saved as the level's new best, together with its answered and correct counts and
                // the game length.
                if(score <= maxScore) {
                    showDialogue(answered, correct, level, MainActivity.config.getNGameTimeSecs());
                }
                else if(score > maxScore) {
                    showBestDialogue( answered, correct, level, MainActivity.config.getNGameTimeSecs());

                    mathStat.setBestScore(level, score, answered, correct,
                            MainActivity.config.getNGameTimeSecs());
                    cancel();
                }

            }
        }.start();
    }
    /**
     * The dialog cannot be cancelled, so Ok is the only way out, and it also closes the activity.
     * Adding 0.5 before truncating rounds the score to the nearest whole point, e.g. 12.5 shows as
     * 13 and 12.4 as 12.
     */
    public void showBestDialogue(int answered, int correct, int level, int time_secs){
        AlertDialog.Builder builder= new AlertDialog.Builder(this,
                AlertDialog.THEME_TRADITIONAL);
        builder.setMessage("Game Over.\n \t\t\t\t\t\t  HURRAY !!! \n You are the Best Player in "+ levelNames[level]+ " difficulty level.\n\t Your score is "
                +(int)(mathStat.computeScore(correct, answered, time_secs)+0.5f)
                +" points in "+time_secs+" seconds.");
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Same flow as showBestDialogue, without the best-player text.
     */
    public void showDialogue(int answered, int correct, int level, int time_secs) {
        AlertDialog.Builder builder= new AlertDialog.Builder(this,
                AlertDialog.THEME_TRADITIONAL);
        builder.setMessage("Game Over.\n \t  Your score is "
                +(int)(mathStat.computeScore(correct, answered, time_secs)+0.5f)
                +" points in "+time_secs+" seconds.");
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Cancelling on pause keeps the remaining time in curTick for onResume to continue from; the
     * shared statistics are then saved when SerializeData allows it.
     */
    @Override
    protected void onPause() {
        super.onPause();

        checkGameExit();
        // Save Serialized object
        if(SerializeData.checkSaveCondition() ) {

            SerializeData.saveObject();
        }

    }

    /**
     * Repeats the pause work; cancelling a timer that is already cancelled has no further effect.
     */
    @Override
    protected void onStop() {
        super.onStop();

        checkGameExit();

        // Save Serialized object
        if(SerializeData.checkSaveCondition() ) {

            SerializeData.saveObject();
        }
    }

    /**
     * Shows the remaining time at once through onTick, then replaces the timer with one started
     * from curTick. If curTick is still 0, as it can be right after onCreate, startGameTimer
     * restarts with the full configured time.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if( statOp == OP.GAME.ordinal()) {

            GameTimer.onTick(curTick);
            // onCreate (or onRestart) has already started it; one countdown, one finish.
            GameTimer.cancel();
            startGameTimer();

        }
    }

    /**
     * Releases the wrong-answer player, so mp1 must not be used after this.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mp1.release();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        if( statOp == OP.GAME.ordinal()) {

            GameTimer.onTick( curTick );
            GameTimer.start();

        }
    }
    /**
     * Other modes never create GameTimer, so the statOp check keeps this from touching a null
     * field.
     */
    public void checkGameExit(){

        if( statOp == OP.GAME.ordinal()) {

            GameTimer.cancel();
        }
    }
}
