/*
 * Shows a list of up to seven named tasks, each with the time it was last done, stored in shared
 * preferences under keys name1 to name7 and date1 to date7. onStart reads these keys into
 * Koumokus, leaving index 0 null for the header row. dspKoumokuIchiran then builds a fresh
 * ListView whose adapter draws every row. Row buttons write back to the preferences and call
 * dspKoumokuIchiran again to redraw, while name edits stay in Koumokus until the header button
 * saves them. The screen stays on between onResume and onPause, and the options menu can swap the
 * list for a web page or finish the activity.
 */
package jp.eldeza.apli.diddoingthat;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class MainActivity extends Activity {
    /**
     * Root of the list screen; a new one replaces it on every redraw.
     */
    private LinearLayout layout = null;

    /**
     * Set in onResume and read in onPause; Android calls onResume before onPause, so the field is
     * non-null there.
     */
    private Window window = null;

    /**
     * Indexed by adapter position: index 0 is null and marks the header row, and indexes 1 to 7
     * match the preference keys with the same number.
     */
    private ArrayList<Koumoku> Koumokus = null;
    /**
     * Filled by the adapter while rows are built. Its last entry belongs to the row being built.
     */
    private ArrayList<Button> Buttons = null;
    /**
     * Parallel to Buttons, holding one TextView for each row built.
     */
    private ArrayList<TextView> TextViews = null;

    private SharedPreferences preferences = null;
    /**
     * Shared by both button listeners; each write path commits right after its puts.
     */
    private SharedPreferences.Editor editor = null;

    /**
     * Lets the listeners show a Toast, since this inside an anonymous listener is the listener
     * itself.
     */
    private Context context = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status bar so the list fills the screen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setTheme(android.R.style.Theme_Holo);
        // Private preferences file that holds the task names and dates.
        preferences = getSharedPreferences("diddoingthat", MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Rebuilds the whole screen from Koumokus. The adapter receives every entry, including the
     * null at index 0, so adapter positions equal Koumokus indexes. It is called from onStart and
     * from both button listeners, so each save redraws every row.
     */
    private void dspKoumokuIchiran(){
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.TOP);

        ArrayList<Koumoku> koumokus = new ArrayList<Koumoku>();
        koumokus.add(null);

        KoumokuIchiranArrayAdapter arrayAdapter = new KoumokuIchiranArrayAdapter( this , R.layout.listview );
        for( int i = 0 ; i < Koumokus.size() ; i++ )
        {
            arrayAdapter.add( Koumokus.get(i) );
        }
        ListView listView = new ListView( this );
        listView.setAdapter( arrayAdapter );
        layout.addView( listView );

        setContentView(layout);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Reloaded on each start so the list reflects the saved preferences; a missing key gives
        // an empty string, so on a first run every name and date is blank.
        Koumokus = new ArrayList<Koumoku>();
        // Placeholder for the header row at position 0.
        Koumokus.add(null);
        Koumokus.add(new Koumoku(0, preferences.getString("name1",""), preferences.getString("date1","")));
        Koumokus.add(new Koumoku(0, preferences.getString("name2",""), preferences.getString("date2","")));
        Koumokus.add(new Koumoku(0, preferences.getString("name3",""), preferences.getString("date3","")));
        Koumokus.add(new Koumoku(0, preferences.getString("name4",""), preferences.getString("date4","")));
        Koumokus.add(new Koumoku(0, preferences.getString("name5",""), preferences.getString("date5","")));
        Koumokus.add(new Koumoku(0, preferences.getString("name6",""), preferences.getString("date6","")));
        Koumokus.add(new Koumoku(0, preferences.getString("name7",""), preferences.getString("date7","")));

        dspKoumokuIchiran();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) { super.onRestoreInstanceState(savedInstanceState); }

    @Override
    protected void onResume() {
        super.onResume();

        window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }   //スリープしない

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) { super.onSaveInstanceState(savedInstanceState); }

    @Override
    protected void onPause() {
        super.onPause();

        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }  //スリープ復活

    @Override
    protected void onStop() { super.onStop(); }

    @Override
    protected void onDestroy() { super.onDestroy();}

    @Override
    protected void onRestart() { super.onRestart(); }

    @Override
    public boolean onCreateOptionsMenu( Menu menu )
    {
        super.onCreateOptionsMenu(menu);
        // Item ids 1 to 3 are the cases handled in onOptionsItemSelected.
        menu.add( Menu.NONE, 1, Menu.NONE, "プライバシーポリシー" ) ;
        menu.add( Menu.NONE, 2, Menu.NONE, "Example Apps Home Page" ) ;
        menu.add( Menu.NONE, 3, Menu.NONE, "終了" ) ;
        return true ;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        switch( item.getItemId() )
        {
            case 1:
                // Replaces the list with the web view layout; the list comes back only when
                // dspKoumokuIchiran runs again, for example on the next onStart.
                setContentView( R.layout.main ) ;
                WebView webView = findViewById( R.id.webview ) ;
                webView.loadUrl( "https://apps.maker.example/android_appli/ex/privacy_policy.html" ) ;
                break;
            case 2:
                setContentView( R.layout.main ) ;
                webView = findViewById( R.id.webview ) ;

                // JavaScript is turned on only for this page, not for the privacy policy page.
                webView.getSettings().setJavaScriptEnabled( true ) ;

                webView.loadUrl( "https://apps.maker.example/home/" ) ;
                break;
            case 3:
                this.finish() ;
                break;
        }

        // Returns true for every item, including ids outside 1 to 3.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) { return true; }

    /**
     * Binds each Koumoku to a row of the listview layout. Row 0 is a header with a save-names
     * button, and every later row shows a name field, a done button and the last done time.
     */
    private class KoumokuIchiranArrayAdapter extends ArrayAdapter< Koumoku >
    {
        private LayoutInflater inflater;
        private int layout;

        /**
         * Koumokus index of the row being bound; listeners copy it when they are created because
         * later rows overwrite it.
         */
        private int selKoumokuNum = 0;

        public KoumokuIchiranArrayAdapter( Context context , int layout )
        {
            super( context , layout );
            this.inflater = ( LayoutInflater )context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            this.layout = layout;
        }

        @Override
        public View getView( final int position , View convertView , ViewGroup parent )
        {
            if( convertView == null )
            {
                // Inflates only when no recycled view is offered. A recycled view keeps its old
                // text, colors and listeners, so both branches below set each of these again.
                convertView = inflater.inflate( this.layout , null );
            }

            // Position 0 starts a new pass and resets the lists.
            if( position == 0 )
            {
                this.selKoumokuNum = 0 ;
                Buttons = new ArrayList<Button>();
                TextViews = new ArrayList<TextView>();
            }
            // Appended on every call, so these lists grow with each bind, including rebinds of
            // rows scrolled back into view.
            Buttons.add( convertView.findViewById( R.id.btnUpdate ) );
            TextViews.add( convertView.findViewById( R.id.TextView01 ) );

            if( position == 0 )
            {
                Buttons.get( Buttons.size() - 1 ).setEnabled( true );
                Buttons.get( Buttons.size() - 1 ).setVisibility( Button.VISIBLE );
                Buttons.get( Buttons.size() - 1 ).setText( "項目名保存" );

                Buttons.get( Buttons.size() - 1 ).setOnClickListener( new View.OnClickListener()
                {
                    @Override
                    public void onClick( View v )
                    {
                        // Starts at 1 to skip the null header entry. Index i is saved as key name
                        // followed by i, so entry 3 goes to name3, the same key onStart reads.
                        for( int i = 1 ; i < Koumokus.size() ; i++ )
                        {
                            editor.putString( "name" + i, Koumokus.get( i ).getKoumokuMei() );
                        }
                        // Names come from Koumokus, so only edits whose field has already lost
                        // focus are written.
                        editor.commit();
                        Toast.makeText( context , "項目名を保存しました" , Toast.LENGTH_SHORT ).show();
                        dspKoumokuIchiran();
                    }
                });

                ((EditText)convertView.findViewById( R.id.KeyName )).setEnabled( false );
                ((EditText)convertView.findViewById( R.id.KeyName )).setVisibility( EditText.INVISIBLE );
                ((EditText)convertView.findViewById( R.id.KeyName )).setWidth( 120 );

                // Header label over the date column, given the same width and colors as the date
                // cells below so the columns line up.
                TextViews.get( TextViews.size() - 1 ).setEnabled( true );
                TextViews.get( TextViews.size() - 1 ).setVisibility( TextView.VISIBLE );
                TextViews.get( TextViews.size() - 1 ).setText( "最後にやった日時" );
                TextViews.get( TextViews.size() - 1 ).setBackgroundColor( Color.BLACK );
                TextViews.get( TextViews.size() - 1 ).setTextColor( Color.YELLOW );
                TextViews.get( TextViews.size() - 1 ).setGravity( Gravity.CENTER );
                TextViews.get( TextViews.size() - 1 ).setWidth( 200 );
                TextViews.get( TextViews.size() - 1 ).setTextSize( 12 );
            }
            else
            {
                // Item index of this row, which is its adapter position.
                selKoumokuNum = position ;
                Buttons.get( Buttons.size() - 1 ).setEnabled( true );
                Buttons.get( Buttons.size() - 1 ).setVisibility( Button.VISIBLE );
                Buttons.get( Buttons.size() - 1 ).setText( "やった" );
                // A row already marked done gets red text and an empty listener, which also
                // replaces any listener left on a recycled view.
                if( Koumokus.get( selKoumokuNum ).getCheck() ==  1 )
                {
                    Buttons.get( Buttons.size() - 1 ).setTextColor( Color.RED );
                    Buttons.get( Buttons.size() - 1 ).setOnClickListener( new View.OnClickListener()
                    {
                        @Override
                        public void onClick( View v ) {}
                    });
                }
                else
                {
                    Buttons.get( Buttons.size() - 1 ).setTextColor( Color.WHITE );
                    Buttons.get( Buttons.size() - 1 ).setOnClickListener( new View.OnClickListener()
                    {
                        // This initializer runs when the listener is created and fixes the row
                        // index; reading selKoumokuNum in onClick would give the last row bound
                        // instead.
                        int num = selKoumokuNum;
                        @Override
                        public void onClick( View v )
                        {
                            Koumokus.get( num ).setCheck( 1 );
                            OneTime oneTime = new OneTime() ;
                            // All parts come from one OneTime instance, so they describe the same
                            // instant. Parts are not zero-padded, so seven minutes past the hour
                            // shows as 7, not 07.
                            Koumokus.get( num ).setKoumokuNaiyou( oneTime.getYear() + "/" + oneTime.getMonth() + "/" + oneTime.getDay() + " " + oneTime.getHour() + ":" + oneTime.getMinute() + ":" + oneTime.getSecond() );
                            // The key uses the row index, so row 2 writes date2, which matches the
                            // key onStart reads.
                            editor.putString( "date" + num , Koumokus.get( num ).getKoumokuNaiyou() );
                            editor.commit() ;
                            // Redraws so this row shows the new time and, having its check set,
                            // red text.
                            dspKoumokuIchiran();
                        }
                    });
                }

                ((EditText)convertView.findViewById( R.id.KeyName )).setEnabled( true );
                ((EditText)convertView.findViewById( R.id.KeyName )).setVisibility( EditText.VISIBLE );
                ((EditText)convertView.findViewById( R.id.KeyName )).setText( Koumokus.get( selKoumokuNum ).getKoumokuMei() );
                ((EditText)convertView.findViewById( R.id.KeyName )).setWidth( 200 );
                ((EditText)convertView.findViewById( R.id.KeyName )).setTextSize( 12 );
                ((EditText)convertView.findViewById( R.id.KeyName )).setOnFocusChangeListener( new View.OnFocusChangeListener()
                {
                    // Captures the row index at creation, for the same reason as the done button's
                    // listener.
                    int num = selKoumokuNum;
                    @Override
                    public void onFocusChange( View v , boolean hasFocus )
                    {
                        // Keeps the typed name only in memory when focus leaves; it reaches the
                        // preferences only when the header button saves names.
                        if( !hasFocus )
                        {
                            String text = ( ( EditText )v ).getText().toString();
                            Koumokus.get( num ).setKoumokuMei( text );
                        }
                    }
                });

                TextViews.get( TextViews.size() - 1 ).setEnabled( true );
                TextViews.get( TextViews.size() - 1 ).setVisibility( TextView.VISIBLE );
                // Empty until the task has been marked done at least once.
                TextViews.get( TextViews.size() - 1 ).setText( Koumokus.get( selKoumokuNum ).getKoumokuNaiyou() );
                TextViews.get( TextViews.size() - 1 ).setBackgroundColor( Color.BLACK );
                TextViews.get( TextViews.size() - 1 ).setTextColor( Color.YELLOW );
                TextViews.get( TextViews.size() - 1 ).setGravity( Gravity.CENTER );
                TextViews.get( TextViews.size() - 1 ).setWidth( 200 );
                TextViews.get( TextViews.size() - 1 ).setTextSize( 12 );
            }

            return convertView;
        }

        @Override
        public void add( Koumoku object ) { super.add( object ); }
    }
}
