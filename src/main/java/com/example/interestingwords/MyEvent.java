package com.example.interestingwords;

/**
 * Carries a server answer, as its JSON text, from the network thread to the screen.
 */
public class MyEvent {
    private String result;

    public MyEvent(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
