/* Stand-in for libmegjb.so, which the Application loads at start: an empty library. */
