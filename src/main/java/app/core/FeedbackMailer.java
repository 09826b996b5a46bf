/*
 * Collects survey answers in one shared instance and mails them as a single plain-text message.
 * Callers add answers and then call sendAsync, which copies them into a body under the lock and
 * hands that body to a new thread. On that thread, send reads the mail settings from
 * prop/mail.properties in XML form, builds the message and sends it. Answers stay stored after
 * sending until clear is called.
 */
package app.core;

import app.log.DebugManager;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * アンケートの回答を保持して、メールで送信するクラス<br>
 * メールの設定はゲームフォルダのprop/mail.propertiesから読み込む<br>
 */
public final class FeedbackMailer {
    private static FeedbackMailer instance = null;
    // 回答（"質問: 回答"の形式）
    private ArrayList answers = new ArrayList();

    private FeedbackMailer() {
    }

    public static synchronized FeedbackMailer getInstance() {
        if (instance == null) {
            instance = new FeedbackMailer();
        }
        return instance;
    }

    /**
     * 回答を追加する<br>
     * @param question 質問
     * @param answer 回答
     */
    public final synchronized void addAnswer(String question, String answer) {
        answers.add(question + ": " + answer);
    }

    /**
     * 回答をすべて消去する<br>
     */
    public final synchronized void clear() {
        answers.clear();
    }

    /**
     * 回答を別スレッドでメール送信する<br>
     * @param title 件名（ゲームのタイトル）
     */
    public final synchronized void sendAsync(final String title) {
        // The body is built while the lock is held, so answers added or cleared after this call do
        // not change what is mailed.
        final StringBuffer body = new StringBuffer();
        for (int i = 0; i < answers.size(); i++) {
            body.append(answers.get(i)).append("\n");
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                send(title, body.toString());
            }
        }).start();
    }

    private static void send(String title, String body) {
        try {
            Properties properties = new Properties();
            FileInputStream in = new FileInputStream(ResourceLoader.getInstance().findFile("prop", "mail.properties"));
            properties.loadFromXML(in);
            in.close();
            MimeMessage message = new MimeMessage(Session.getInstance(properties));
            // With no argument the sender comes from the session, which JavaMail takes from the
            // mail.from property or else the local address.
            message.setFrom();
            // mail.to may hold several comma-separated addresses.
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(properties.getProperty("mail.to")));
            message.setSubject(title, "UTF-8");
            message.setText(body, "UTF-8");
            Transport.send(message);
        } catch (Exception e) {
            DebugManager.logException(e);
        }
    }
}
