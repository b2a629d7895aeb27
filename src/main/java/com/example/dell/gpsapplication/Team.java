package com.example.dell.gpsapplication;

import java.util.ArrayList;

/** One group of the nearby categories list: its name and its entries. */
public class Team {

    public String name;
    /**
     * The list starts empty, so callers add entries to it directly.
     */
    public ArrayList<String> players = new ArrayList<>();

    public Team(String name) {
        this.name = name;
    }
}
