package com.gartavan.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gartavan.chat.adapters.buddyImageLoadAdapter;

import java.util.concurrent.Callable;

import org.junit.Test;

public class LoginTest extends AppTest {
    @Test
    public void loginShowsFriendsWithTheirStatus() throws Exception {
        other("beto", "beto123");
        Contacts contacts = loginAs("ana", "ana123");
        assertTrue(server.isOnline("ana"));
        assertTrue(buddyImageLoadAdapter.account.contains("beto"));
        assertTrue(buddyImageLoadAdapter.account.contains("carla"));
        assertEquals(2, Contacts.adapter.getCount());
    }
}
