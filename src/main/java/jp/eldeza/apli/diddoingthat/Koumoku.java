/*
 * A plain mutable holder for one row: a done flag plus two strings, filled by the constructor and
 * changed only through the setters, with no checks on the values. Nulls and any int for check are
 * kept as given.
 */
package jp.eldeza.apli.diddoingthat;

/**
 * One item of the list: whether it was marked done in this start (check), its name (koumokuMei)
 * and its last-done time (koumokuNaiyou).
 */
public class Koumoku {
    /** 0 not done; 1 once its "done" button has been tapped. */
    private int check = 0;
    private String koumokuMei = null;
    private String koumokuNaiyou = null;

    /**
     * Every field is overwritten here, so the initial values on the fields only matter to code
     * that reads them before this body runs.
     */
    public Koumoku(int check, String koumokuMei, String koumokuNaiyou){
        this.check = check;
        this.koumokuMei = koumokuMei;
        this.koumokuNaiyou = koumokuNaiyou;
    }

    public int getCheck(){return check;}

    public void setCheck(int check){this.check = check;}

    public String getKoumokuMei(){return koumokuMei;}

    public void setKoumokuMei(String koumokuMei){this.koumokuMei = koumokuMei;}

    public String getKoumokuNaiyou(){return koumokuNaiyou;}

    public void setKoumokuNaiyou(String koumokuNaiyou){this.koumokuNaiyou = koumokuNaiyou;}
}
