/*
 * Checks how the records info screen sends results by SMS. Standard output is captured so that the
 * line printed by the SMS connection can be compared. Each test starts on the info screen, reached
 * through menu item 4 and the dialog's left soft key.
 */
package rats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RecordsTest {
	Application app;
	ByteArrayOutputStream printed = new ByteArrayOutputStream();
	PrintStream out = System.out;

	@Before
	public void openTheRecordsInfoScreen() {
		app = Emulator.start();
		// Output is redirected before the menu opens, so every line printed during the test lands
		// in printed. restoreOutput puts System.out back afterwards.
		System.setOut(new PrintStream(printed, true));
		Emulator.menu(app);
		// Hero 1's 300 beats hero 0's 200, so the best record sent is 300, with hero 1.
		app.session.records[0] = 200;
		app.session.records[1] = 300;
		Emulator.choose(app, 4);
		Emulator.waitFor(() -> Emulator.current() == app.menu.dialog);
		app.menu.dialog.keyPressed(app.menu.dialog.leftSoftKey);
		Emulator.waitFor(() -> Emulator.current() == app.menu.dialog.menuScreen);
	}

	@After
	public void restoreOutput() {
		System.setOut(out);
	}

	/**
	 * Types into the open form, presses "Отправить" and returns the line the SMS stand-in printed.
	 */
	String send(char key, String typed) {
		InfoCanvas info = app.menu.dialog.menuScreen;
		info.keyPressed(key);
		Emulator.waitFor(() -> Emulator.current() == info.resultScreen);
		RecordForm form = info.resultScreen;
		form.input.setString(typed);
		form.commandAction(form.sendCommand, form);
		Emulator.waitFor(() -> Emulator.current() == info);
		Emulator.waitFor(() -> printed.toString().contains("SMS to "));
		// The text after the first "SMS to ", up to the end of its line, holds the address, a
		// colon and the message.
		String line = printed.toString().split("SMS to ")[1];
		return line.substring(0, line.indexOf('\n')).trim();
	}

	@Test
	public void theBestRecordIsSentWithItsHeroAndName() {
		// Checksum 0+0+0+1+44+1 = 0x2e, record 300 = 0x12c, hero 1, then the name
		assertEquals("sms://5115: RAT002e000000012c01Bob", send('1', "Bob"));
	}

	@Test
	public void thePlaceQueryIsSentAsTAndTheNumber() {
		assertEquals("sms://5115: RATt7", send('2', "7"));
	}

	@Test
	public void anEmptyFieldIsFilledAndNothingIsSent() throws InterruptedException {
		InfoCanvas info = app.menu.dialog.menuScreen;
		info.keyPressed('1');
		RecordForm form = info.resultScreen;
		form.commandAction(form.sendCommand, form);
		assertEquals("noname", form.input.getString());
		info.keyPressed('2');
		form = info.resultScreen;
		form.commandAction(form.sendCommand, form);
		assertEquals("1", form.input.getString());
		// There is nothing to wait for here, so a fixed pause gives any send time to print before
		// the check that none did.
		Thread.sleep(300);
		assertFalse(printed.toString().contains("SMS to "));
		assertEquals(form, Emulator.current());
	}

	@Test
	public void aRecordsScreenLongerThanAPageTurnsThePageInsteadOfPublishing() {
		InfoCanvas info = app.menu.dialog.menuScreen;
		info.keyPressed(info.recordsScreen.rightSoftKey);
		TextScreen records = app.menu.dialog;
		Emulator.waitFor(() -> Emulator.current() == records);
		// More lines than one page holds, as on a short screen
		for (int i = 0; i < 20; i++)
			records.wrapText("\n");
		records.keyPressed(records.leftSoftKey);
		assertNull(records.menuScreen);
	}
}
