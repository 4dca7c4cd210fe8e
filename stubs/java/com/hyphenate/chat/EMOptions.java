// Stand-in for the Hyphenate chat SDK (EMOptions): the options given to EMClient.init. The stand-in has no settings
// to take.
package com.hyphenate.chat;

public class EMOptions {
}
