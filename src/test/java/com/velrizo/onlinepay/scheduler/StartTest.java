package com.velrizo.onlinepay.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.game.Engine.Game;
import com.game.Engine.Manager;
import com.game.Engine.Midlet;
import com.velrizo.onlinepay.ASConfig;
import com.velrizo.usdk.AppBoot;
import com.velrizo.usdk.DefMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launchBootsTheChannelAndBindsItToMidlet() {
		Midlet midlet = Game.midlet();

		assertEquals("usdk", ASConfig.getChannelName());
		assertTrue(Scheduler.appBootClass instanceof AppBoot);
		assertEquals(2, (int) ReflectionHelpers.getStaticField(Scheduler.class, "m_appboot_over"));
		assertTrue(Scheduler.matrix instanceof DefMatrix);
		assertSame(midlet, ReflectionHelpers.getField(Scheduler.matrix, "activity"));
		View overlay = midlet.findViewById(android.R.id.content).findViewById(ASConfig.getIdResIDByName("loadingText"));
		assertNotNull(overlay);
		assertEquals(View.INVISIBLE, ((View) overlay.getParent()).getVisibility());
		assertNotNull(Scheduler.loading);
		assertNotNull(Manager.m_event);
	}
}
