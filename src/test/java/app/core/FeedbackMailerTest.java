package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.mail.internet.MimeMessage;

import org.junit.Rule;
import org.junit.Test;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetupTest;

public class FeedbackMailerTest {

    // prop/mail.properties of the sample game points at localhost:3025
    @Rule
    public final GreenMailRule greenMail = new GreenMailRule(ServerSetupTest.SMTP);

    @Test
    public void sendsTheAnswersInOrderWithTheTitleAsSubject() throws Exception {
        FeedbackMailer mailer = FeedbackMailer.getInstance();
        mailer.clear();
        mailer.addAnswer("old", "dropped");
        mailer.clear();
        mailer.addAnswer("好きな季節は？", "春");
        mailer.addAnswer("また遊びますか？", "はい, きっと");
        mailer.sendAsync("サンプル");

        assertTrue(greenMail.waitForIncomingEmail(5000, 1));
        MimeMessage message = greenMail.getReceivedMessages()[0];
        assertEquals("サンプル", message.getSubject());
        assertEquals("feedback@localhost", message.getAllRecipients()[0].toString());
        assertEquals("好きな季節は？: 春\nまた遊びますか？: はい, きっと\n", ((String) message.getContent()).replace("\r", ""));
    }
}
