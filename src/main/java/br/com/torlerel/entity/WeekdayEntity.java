/*
 * Builds lists of seven weekday entries, each pairing a java.util.Calendar day constant with a
 * full and a short name read from string resources and an alarm number. Nine static factories
 * produce the same Monday-to-Sunday list and differ only in the alarm numbers they assign: a base
 * of 20, 30 and so on up to 100, plus the day's position in the list, 1 for Monday through 7 for
 * Sunday. Every call creates new entities and a new list, so selecting or renaming an entry in one
 * list never touches a list from another call.
 */
package br.com.torlerel.entity;

import android.content.Context;

import br.com.torlerel.R;

import java.util.ArrayList;
import java.util.Calendar;

public class WeekdayEntity {

    /**
     * Holds the Calendar constant, not a position in the list: Calendar.MONDAY is 2 and
     * Calendar.SUNDAY is 1, so the Monday-first lists carry ids 2, 3, 4, 5, 6, 7, 1.
     */
    int id;
    /**
     * Package-private like id, so other classes in this package can read or write both fields
     * directly, bypassing the accessors.
     */
    int alarmId;

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    private String name;
    private String smallName;
    /**
     * The false default is overwritten by the only constructor, so entities always begin selected
     * until setSelected(false) is called.
     */
    private boolean isSelected = false;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Marks the new entry as selected regardless of the field's initializer; callers that want a
     * day off must clear it afterwards.
     */
    public WeekdayEntity(int id, String name, String smallName, int alarmId) {
        this.id = id;
        this.name = name;
        this.isSelected = true;
        this.smallName = smallName;
        this.alarmId = alarmId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSmallName() {
        return smallName;
    }

    public void setSmallName(String smallName) {
        this.smallName = smallName;
    }

    /**
     * Assigns alarm numbers 21 to 27, Monday to Sunday. Each of the seven lines calls
     * ctx.getString twice, so ctx must be non-null and the dias_1..dias_7 and
     * dias_short_1..dias_short_7 resources must exist, or the call fails before any list is
     * returned.
     */
    public static ArrayList<WeekdayEntity> getDays(Context ctx) {
        ArrayList<WeekdayEntity> wdays = new ArrayList<>();

        wdays.add(new WeekdayEntity(Calendar.MONDAY, ctx.getString(R.string.dias_1), ctx.getString(R.string.dias_short_1), 21));
        wdays.add(new WeekdayEntity(Calendar.TUESDAY, ctx.getString(R.string.dias_2), ctx.getString(R.string.dias_short_2), 22));
        wdays.add(new WeekdayEntity(Calendar.WEDNESDAY, ctx.getString(R.string.dias_3), ctx.getString(R.string.dias_short_3), 23));
        wdays.add(new WeekdayEntity(Calendar.THURSDAY, ctx.getString(R.string.dias_4), ctx.getString(R.string.dias_short_4), 24));
        wdays.add(new WeekdayEntity(Calendar.FRIDAY, ctx.getString(R.string.dias_5), ctx.getString(R.string.dias_short_5), 25));
        wdays.add(new WeekdayEntity(Calendar.SATURDAY, ctx.getString(R.string.dias_6), ctx.getString(R.string.dias_short_6), 26));
        wdays.add(new WeekdayEntity(Calendar.SUNDAY, ctx.getString(R.string.dias_7), ctx.getString(R.string.dias_short_7), 27));

        return wdays;
    }

    /**
     * Same seven days as getDays, with alarm numbers 31 to 37, so Wednesday, third in the list,
     * gets 33.
     */
    public static ArrayList<WeekdayEntity> getGratitudeDays(Context ctx) {
        ArrayList<WeekdayEntity> wdays = new ArrayList<>();

        wdays.add(new WeekdayEntity(Calendar.MONDAY, ctx.getString(R.string.dias_1), ctx.getString(R.string.dias_short_1), 31));
        wdays.add(new WeekdayEntity(Calendar.TUESDAY, ctx.getString(R.string.dias_2), ctx.getString(R.string.dias_short_2), 32));
        wdays.add(new WeekdayEntity(Calendar.WEDNESDAY, ctx.getString(R.string.dias_3), ctx.getString(R.string.dias_short_3), 33));
        wdays.add(new WeekdayEntity(Calendar.THURSDAY, ctx.getString(R.string.dias_4), ctx.getString(R.string.dias_short_4), 34));
        wdays.add(new WeekdayEntity(Calendar.FRIDAY, ctx.getString(R.string.dias_5), ctx.getString(R.string.dias_short_5), 35));
        wdays.add(new WeekdayEntity(Calendar.SATURDAY, ctx.getString(R.string.dias_6), ctx.getString(R.string.dias_short_6), 36));
        wdays.add(new WeekdayEntity(Calendar.SUNDAY, ctx.getString(R.string.dias_7), ctx.getString(R.string.dias_short_7), 37));

        return wdays;
    }

    /**
     * Same seven days, with alarm numbers 41 to 47; Sunday, last in the list, gets 47 while its id
     * stays Calendar.SUNDAY, which is 1.
     */
    public static ArrayList<WeekdayEntity> getFundamentalsDays(Context ctx) {
        ArrayList<WeekdayEntity> wdays = new ArrayList<>();

        wdays.add(new WeekdayEntity(Calendar.MONDAY, ctx.getString(R.string.dias_1), ctx.getString(R.string.dias_short_1), 41));
        wdays.add(new WeekdayEntity(Calendar.TUESDAY, ctx.getString(R.string.dias_2), ctx.getString(R.string.dias_short_2), 42));
        wdays.add(new WeekdayEntity(Calendar.WEDNESDAY, ctx.getString(R.string.dias_3), ctx.getString(R.string.dias_short_3), 43));
        wdays.add(new WeekdayEntity(Calendar.THURSDAY, ctx.getString(R.string.dias_4), ctx.getString(R.string.dias_short_4), 44));
        wdays.add(new WeekdayEntity(Calendar.FRIDAY, ctx.getString(R.string.dias_5), ctx.getString(R.string.dias_short_5), 45));
        wdays.add(new WeekdayEntity(Calendar.SATURDAY, ctx.getString(R.string.dias_6), ctx.getString(R.string.dias_short_6), 46));
        wdays.add(new WeekdayEntity(Calendar.SUNDAY, ctx.getString(R.string.dias_7), ctx.getString(R.string.dias_short_7), 47));

        return wdays;
    }

    /**
     * Same seven days, with alarm numbers 51 to 57; the ranges of the nine factories never
     * overlap, so an alarm number identifies both the factory and the day.
     */
    public static ArrayList<WeekdayEntity> getAnxietyDays(Context ctx) {
        ArrayList<WeekdayEntity> wdays = new ArrayList<>();

        wdays.add(new WeekdayEntity(Calendar.MONDAY, ctx.getString(R.string.dias_1), ctx.getString(R.string.dias_short_1), 51));
        wdays.add(new WeekdayEntity(Calendar.TUESDAY, ctx.getString(R.string.dias_2), ctx.getString(R.string.dias_short_2), 52));
        wdays.add(new WeekdayEntity(Calendar.WEDNESDAY, ctx.getString(R.string.dias_3), ctx.getString(R.string.dias_short_3), 53));
        wdays.add(new WeekdayEntity(Calendar.THURSDAY, ctx.getString(R.string.dias_4), ctx.getString(R.string.dias_short_4), 54));
        wdays.add(new WeekdayEntity(Calendar.FRIDAY, ctx.getString(R.string.dias_5), ctx.getString(R.string.dias_short_5), 55));
        wdays.add(new WeekdayEntity(Calendar.SATURDAY, ctx.getString(R.string.dias_6), ctx.getString(R.string.dias_short_6), 56));
        wdays.add(new WeekdayEntity(Calendar.SUNDAY, ctx.getString(R.string.dias_7), ctx.getString(R.string.dias_short_7), 57));

        return wdays;
    }

    /**
     * Same seven days, with alarm numbers 61 to 67; Friday, fifth in the list, gets 65.
     */
    public static ArrayList<WeekdayEntity> getCaminhoDays(Context ctx) {
        ArrayList<WeekdayEntity> wdays = new ArrayList<>();

        wdays.add(new WeekdayEntity(Calendar.MONDAY, ctx.getString(R.string.dias_1), ctx.getString(R.string.dias_short_1), 61));
        wdays.add(new WeekdayEntity(Calendar.TUESDAY, ctx.getString(R.string.dias_2), ctx.getString(R.string.dias_short_2), 62));
        wdays.add(new WeekdayEntity(Calendar.WEDNESDAY, ctx.getString(R.string.dias_3), ctx.getString(R.string.dias_short_3), 63));
        wdays.add(new WeekdayEntity(Calendar.THURSDAY, ctx.getString(R.string.dias_4), ctx.getString(R.string.dias_short_4), 64));
        wdays.add(new WeekdayEntity(Calendar.FRIDAY, ctx.getString(R.string.dias_5), ctx.getString(R.string.dias_short_5), 65));
        wdays.add(new WeekdayEntity(Calendar.SATURDAY, ctx.getString(R.string.dias_6), ctx.getString(R.string.dias_short_6), 66));
        wdays.add(new WeekdayEntity(Calendar.SUNDAY, ctx.getString(R.string.dias_7), ctx.getString(R.string.dias_short_7), 67));

        return wdays;
    }

    /**
     * Same seven days, with alarm numbers 71 to 77; Tuesday, second in the list, gets 72.
     */
    public static ArrayList<WeekdayEntity> getMindfulFamilyDays(Context ctx) {
        ArrayList<WeekdayEntity> wdays = new ArrayList<>();

        wdays.add(new WeekdayEntity(Calendar.MONDAY, ctx.getString(R.string.dias_1), ctx.getString(R.string.dias_short_1), 71));
        wdays.add(new WeekdayEntity(Calendar.TUESDAY, ctx.getString(R.string.dias_2), ctx.getString(R.string.dias_short_2), 72));
        wdays.add(new WeekdayEntity(Calendar.WEDNESDAY, ctx.getString(R.string.dias_3), ctx.getString(R.string.dias_short_3), 73));
        wdays.add(new WeekdayEntity(Calendar.THURSDAY, ctx.getString(R.string.dias_4), ctx.getString(R.string.dias_short_4), 74));
        wdays.add(new WeekdayEntity(Calendar.FRIDAY, ctx.getString(R.string.dias_5), ctx.getString(R.string.dias_short_5), 75));
        wdays.add(new WeekdayEntity(Calendar.SATURDAY, ctx.getString(R.string.dias_6), ctx.getString(R.string.dias_short_6), 76));
        wdays.add(new WeekdayEntity(Calendar.SUNDAY, ctx.getString(R.string.dias_7), ctx.getString(R.string.dias_short_7), 77));

        return wdays;
    }

    /**
     * Same seven days, with alarm numbers 81 to 87; Saturday, sixth in the list, gets 86.
     */
    public static ArrayList<WeekdayEntity> getCultivatingDays(Context ctx) {
        ArrayList<WeekdayEntity> wdays = new ArrayList<>();

        wdays.add(new WeekdayEntity(Calendar.MONDAY, ctx.getString(R.string.dias_1), ctx.getString(R.string.dias_short_1), 81));
        wdays.add(new WeekdayEntity(Calendar.TUESDAY, ctx.getString(R.string.dias_2), ctx.getString(R.string.dias_short_2), 82));
        wdays.add(new WeekdayEntity(Calendar.WEDNESDAY, ctx.getString(R.string.dias_3), ctx.getString(R.string.dias_short_3), 83));
        wdays.add(new WeekdayEntity(Calendar.THURSDAY, ctx.getString(R.string.dias_4), ctx.getString(R.string.dias_short_4), 84));
        wdays.add(new WeekdayEntity(Calendar.FRIDAY, ctx.getString(R.string.dias_5), ctx.getString(R.string.dias_short_5), 85));
        wdays.add(new WeekdayEntity(Calendar.SATURDAY, ctx.getString(R.string.dias_6), ctx.getString(R.string.dias_short_6), 86));
        wdays.add(new WeekdayEntity(Calendar.SUNDAY, ctx.getString(R.string.dias_7), ctx.getString(R.string.dias_short_7), 87));

        return wdays;
    }

    /**
     * Same seven days, with alarm numbers 91 to 97, the last range whose numbers have two digits.
     */
    public static ArrayList<WeekdayEntity> getSonoDays(Context ctx) {
        ArrayList<WeekdayEntity> wdays = new ArrayList<>();

        wdays.add(new WeekdayEntity(Calendar.MONDAY, ctx.getString(R.string.dias_1), ctx.getString(R.string.dias_short_1), 91));
        wdays.add(new WeekdayEntity(Calendar.TUESDAY, ctx.getString(R.string.dias_2), ctx.getString(R.string.dias_short_2), 92));
        wdays.add(new WeekdayEntity(Calendar.WEDNESDAY, ctx.getString(R.string.dias_3), ctx.getString(R.string.dias_short_3), 93));
        wdays.add(new WeekdayEntity(Calendar.THURSDAY, ctx.getString(R.string.dias_4), ctx.getString(R.string.dias_short_4), 94));
        wdays.add(new WeekdayEntity(Calendar.FRIDAY, ctx.getString(R.string.dias_5), ctx.getString(R.string.dias_short_5), 95));
        wdays.add(new WeekdayEntity(Calendar.SATURDAY, ctx.getString(R.string.dias_6), ctx.getString(R.string.dias_short_6), 96));
        wdays.add(new WeekdayEntity(Calendar.SUNDAY, ctx.getString(R.string.dias_7), ctx.getString(R.string.dias_short_7), 97));

        return wdays;
    }

    /**
     * Same seven days, with alarm numbers 101 to 107, the only three-digit range; each
     * Integer.parseInt call parses a fixed numeric literal, so it yields exactly 101 through 107
     * and cannot throw.
     */
    public static ArrayList<WeekdayEntity> getUniversalDays(Context ctx) {
        ArrayList<WeekdayEntity> wdays = new ArrayList<>();

        wdays.add(new WeekdayEntity(Calendar.MONDAY, ctx.getString(R.string.dias_1), ctx.getString(R.string.dias_short_1), Integer.parseInt("101")));
        wdays.add(new WeekdayEntity(Calendar.TUESDAY, ctx.getString(R.string.dias_2), ctx.getString(R.string.dias_short_2), Integer.parseInt("102")));
        wdays.add(new WeekdayEntity(Calendar.WEDNESDAY, ctx.getString(R.string.dias_3), ctx.getString(R.string.dias_short_3), Integer.parseInt("103")));
        wdays.add(new WeekdayEntity(Calendar.THURSDAY, ctx.getString(R.string.dias_4), ctx.getString(R.string.dias_short_4), Integer.parseInt("104")));
        wdays.add(new WeekdayEntity(Calendar.FRIDAY, ctx.getString(R.string.dias_5), ctx.getString(R.string.dias_short_5), Integer.parseInt("105")));
        wdays.add(new WeekdayEntity(Calendar.SATURDAY, ctx.getString(R.string.dias_6), ctx.getString(R.string.dias_short_6), Integer.parseInt("106")));
        wdays.add(new WeekdayEntity(Calendar.SUNDAY, ctx.getString(R.string.dias_7), ctx.getString(R.string.dias_short_7), Integer.parseInt("107")));

        return wdays;
    }

}
