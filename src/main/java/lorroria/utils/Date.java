package lorroria.utils;

/******************************************************************************
**  Name:     Date
**  Notes:    A date as converted by Value.
******************************************************************************/

public class Date {

    private java.util.Date date;

    public Date(java.util.Date date) {
        this.date = date;
    }

    public java.util.Date getDate() {
        return date;
    }

}
