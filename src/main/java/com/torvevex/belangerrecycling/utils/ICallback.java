package com.torvevex.belangerrecycling.utils;

/*
** Interface class to get callback data directly
 */
public interface ICallback {
    /**
     * MaterialDialogUtil passes Boolean true when OK is pressed, so receivers must cast the Object
     * themselves.
     */
    void run(Object obj);
}
