package com.alverix.beling.module.index.view.chat;

/**
 * One-to-one chat screen; GroupChatActivity's screen, with the profile icon shown.
 */
public class ChatActivity extends GroupChatActivity {
}
